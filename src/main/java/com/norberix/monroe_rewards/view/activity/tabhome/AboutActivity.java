/*
 * Shows the about screen inside the BaseActivity frame: it loads the about layout, puts a back
 * image on the left button, hides the right one and sets the title. Tapping the link label opens a
 * web address in another app. The left button and back() both finish the activity and return to
 * the previous screen.
 */
package com.norberix.monroe_rewards.view.activity.tabhome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.view.BaseActivity;

/**
 * About app activity
 *
 */
public class AboutActivity extends BaseActivity {

	private TextView lblLinkHome;
	
	@Override
	protected int getContentViewID() {
		return R.layout.activity_about_us;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		initUI();
		btnControlLeft.setBackgroundResource(R.drawable.back_btn);
		btnControlRight.setVisibility(View.INVISIBLE);
		lblTitleScreen.setText(getString(R.string.about));
		
	}
	
	/**
	 * Use this function to init UI
	 */
	private void initUI() {
		lblLinkHome = (TextView)findViewById(R.id.lblLinkHome);
		lblLinkHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The address is read from a string resource on each tap, and ACTION_VIEW lets the
				// system choose an app that handles that URI.
				Uri uri = Uri.parse(getResources().getString(R.string.about_link));
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(browserIntent);				
			}
		});
	}

	@Override
	protected void onButtonControlLeftClick() {
		finish();
	}

	@Override
	protected void back() {
		finish();
	}
}
