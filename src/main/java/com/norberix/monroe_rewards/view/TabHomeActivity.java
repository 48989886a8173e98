/*
 * Hosts five tabs in a TabActivity: home, promotion, cart, news and setting. Each tab launches its
 * screen activity with FLAG_ACTIVITY_CLEAR_TOP under a custom indicator built from a title, an
 * icon and a badge. Only the cart tab at index 2 shows the badge, held in the static
 * lblCartQuantity so updateCartBadge can refresh it with the cart size. Titles go into listTitle
 * in tab order, so setCurrentTab can highlight the title at the selected index. A tab change also
 * records the index in the controller.
 */
package com.norberix.monroe_rewards.view;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.framework.Controller.AbstractController;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.controller.Controller;
import com.norberix.monroe_rewards.view.tabscreen.TabCartScreen;
import com.norberix.monroe_rewards.view.tabscreen.TabHomeScreen;
import com.norberix.monroe_rewards.view.tabscreen.TabNewsScreen;
import com.norberix.monroe_rewards.view.tabscreen.TabPromotionScreen;
import com.norberix.monroe_rewards.view.tabscreen.TabSettingScreen;
import com.norberix.monroe_rewards.view.utility.Language;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class TabHomeActivity extends TabActivity {

	private static String TAG = "TabHomeActivity"; 
	
	TabHost tabHost;
	/**
	 * Null until the cart tab at index 2 has been added, so updateCartBadge must not run before
	 * setTabs.
	 */
	public static TextView lblCartQuantity;

    /**
     * Position in this list equals tab index, because addTab appends titles in the order setTabs
     * adds tabs.
     */
    private List<TextView> listTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.layout_tab);
		// Runs before setTabs, which reads the tab titles from Language fields.
		Language.setLanguage(0, this);
		tabHost = getTabHost();

        // Created before setTabs because each addTab call appends to it.
        listTitle = new ArrayList<>();
		setTabs();

		
		TabHomeActivity.enableStrictMode();
    }

    // Relaxes the StrictMode thread policy via reflection; silently ignored where unavailable
    public static void enableStrictMode() {
        try {

            Class<?> strictMode = Class.forName("android.os.StrictMode");
            Class<?> threadPolicy = Class.forName("android.os.StrictMode$ThreadPolicy");

            // LAX and setThreadPolicy are static, so null serves as the receiver for both the
            // field read and the invoke.
            Object laxPolicy = threadPolicy.getField("LAX").get(null);
            Method method = strictMode.getMethod("setThreadPolicy", threadPolicy);
            method.invoke(null, laxPolicy);

        } catch (Exception ex) {
        }
    }

    private void addTab(final int index, String titleText, int reserved, int drawable, Class<?> activity) {

        final Intent intent = new Intent(this, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The tab tag is the index as a string, e.g. "2" for the cart tab.
        TabHost.TabSpec spec = tabHost.newTabSpec(String.valueOf(index));

        View view = LayoutInflater.from(this).inflate(R.layout.tab_indicator, getTabWidget(), false);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(titleText);

        listTitle.add(title);

        ImageView icon = (ImageView) view.findViewById(R.id.icon);


        // Every indicator's badge starts hidden; only index 2 shows it, filled with the current
        // cart size.
        View cartBadge  = view.findViewById(R.id.lblCartQuantity);
        cartBadge.setVisibility(View.GONE);
        if(index == 2) {
            lblCartQuantity = (TextView) view.findViewById(R.id.lblCartQuantity);
            lblCartQuantity.setVisibility(View.VISIBLE);

            lblCartQuantity.setText(""+ ((Controller)getApplication()).getYourCart().size());
        }
        icon.setImageResource(drawable);

        // The first tab added becomes the current one, so index 0 starts in the selected color.
        if (index == 0) {
            title.setTextColor(getResources().getColor(R.color.primary_text));
        } else {
            title.setTextColor(getResources().getColor(R.color.tab_text_non_selected));
        }
        spec.setIndicator(view);
        spec.setContent(intent);
        tabHost.addTab(spec);
        // Replaced on every addTab, so the last listener set is the one that runs; it copies the
        // current tab index to the controller and highlights that tab's title.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                ((AbstractController) getApplication()).setCurrentTab(tabHost.getCurrentTab());
                setCurrentTab(tabHost.getCurrentTab());
            }
        });
    }

    public void updateCartBadge() {
        lblCartQuantity.setText(""+ ((Controller)getApplication()).getYourCart().size());
    }

	/**
	 * Selects the tab at index tag and recolors titles; for example, setCurrentTab(2) colors the
	 * cart title primary_text and the other four tab_text_non_selected.
	 */
	public void setCurrentTab(int tag){
		tabHost.setCurrentTab(tag);
        for (TextView title:listTitle) {
            // TextView equality is identity, so indexOf returns the title's position, which
            // matches its tab index.
            if(listTitle.indexOf(title) == tag) {
                title.setTextColor(getResources().getColor(R.color.primary_text));
            } else {
                title.setTextColor(getResources().getColor(R.color.tab_text_non_selected));
            }
        }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	       // Logs the request code, then hands the result to the superclass unchanged.
	       Log.e(TAG, "request key: " + requestCode);
	       super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finishFromChild(Activity child) {
		super.finishFromChild(child);
	}

    private void setTabs() {
        // This order fixes the indices: cart at 2 matches addTab's badge check and the
        // setCurrentTab(2) call in BaseActivity.
        addTab(0, Language.home, 0, R.drawable.tab_home, TabHomeScreen.class);
        addTab(1, Language.promotion, 0, R.drawable.tab_promotion, TabPromotionScreen.class);
        addTab(2, Language.cart, 0, R.drawable.tab_cart, TabCartScreen.class);
        addTab(3, Language.news, 0, R.drawable.tab_news, TabNewsScreen.class);
        addTab(4, Language.setting, 0, R.drawable.tab_setting, TabSettingScreen.class);
	}
}
