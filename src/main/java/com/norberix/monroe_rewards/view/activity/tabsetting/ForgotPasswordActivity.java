/*
 * Lets the user ask for a password reset by email. The submit button passes the field's current
 * text to ModelManager.sendForgotpass. The listener then shows a centered long toast on success or
 * on the no-argument error callback. Setup stores fresh preference wrappers in GlobalValue, binds
 * the views and then wires the submit button. Both the header's left control and the hardware Back
 * key return to LoginActivity.
 */
package com.norberix.monroe_rewards.view.activity.tabsetting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.FruitySharedPreferences;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.config.SharedPref;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.view.BaseActivity;

public class ForgotPasswordActivity extends BaseActivity {
	EditText emailid;
	Button submit;

	@Override
	protected int getContentViewID() {
		return R.layout.activity_forgot_password;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		// Replaces the shared preference wrappers held in GlobalValue with ones bound to this
		// activity, so they are set even when this screen is reached first.
		GlobalValue.prefs = new FruitySharedPreferences(this);
		GlobalValue.pref = new SharedPref(this);
		initUI();
		lblTitleScreen.setText(getText(R.string.titleLogin));
		btnControlRight.setVisibility(View.INVISIBLE);
		btnControlLeft.setBackgroundResource(R.drawable.back_btn);
		// Must follow initUI, because the submit listener is attached to the button that initUI
		// looks up.
		initControl();
		btnControlLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButtonControlLeftClick();
			}
		});
	}

	@Override
	protected void onButtonControlLeftClick() {
		gotoActivityInGroup(ForgotPasswordActivity.this, LoginActivity.class,
				new String[] {}, new String[] {});

	}

	private void initUI() {
		emailid = (EditText) findViewById(R.id.editText);
		submit = (Button) findViewById(R.id.submit_fp);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and mapped to the login screen, so the default Back behaviour
		// never runs on this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			gotoActivityInGroup(ForgotPasswordActivity.this,
					LoginActivity.class, new String[] {}, new String[] {});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initControl() {

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The email is read when submit is pressed, not when the listener is built, so the
				// text is sent exactly as typed, with no trimming or format check in this class.
				ModelManager.sendForgotpass(ForgotPasswordActivity.this, emailid
						.getText().toString(), new ModelManagerListener() {
					@Override
					public void OnSuccess(String response) {
						Toast toast = Toast.makeText(
								ForgotPasswordActivity.this,
								R.string.successtitleForgotpass, Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}

					@Override
					public void onWSError() {
						Toast toast = Toast.makeText(
								ForgotPasswordActivity.this,
								R.string.errortitleForgotpass, Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}

					@Override
					public void onWSError(String error) {

					}

				});

			}

		});

	}

}
