/*
 * Hosts the settings tab: onCreate stores this host in a static field and pushes the login screen
 * as the tab's first activity, keyed by this class's simple name.
 */
package com.norberix.monroe_rewards.view.tabscreen;

import android.content.Intent;
import android.os.Bundle;

import com.android.framework.View.AbstractTabGroup;
import com.android.framework.common.Response;
import com.norberix.monroe_rewards.view.activity.tabsetting.LoginActivity;

public class TabSettingScreen extends AbstractTabGroup {
	private static TabSettingScreen instance;

	/** Activity created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		push(this.getClass().getSimpleName(), new Intent(this, LoginActivity.class));
	}

	/**
	 * Return Tab Instance in order to getting current activity
	 */
	public static TabSettingScreen getInstance() {
		// Null until onCreate has run on a settings tab host; after that, the most recently
		// created host.
		return instance;
	}

	@Override
	public void preProcessData(Response response) {
		
	}

	@Override
	public void processData(Response response) {
		
	}

}
