package com.norberix.monroe_rewards.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Facebook sign-in store: the account details Facebook gave, and whether the sign-in went
 * through to the app's own login (step 2).
 */
public class SharedPref {
	private static final String PREFS_NAME = "facebook_prefs";
	private static final String FB_LOGIN_STEP2 = "FB_LOGIN_STEP2";
	private SharedPreferences preferences;

	public SharedPref(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * "" when the key is unset or was put as null.
	 */
	public String getStringValue(String key) {
		return preferences.getString(key, "");
	}

	private void putStringValue(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	public void putFacebookId(String id) {
		putStringValue("FACEBOOK_ID", id);
	}

	public void putFacebookName(String name) {
		putStringValue("FACEBOOK_NAME", name);
	}

	public void putFacebookFirstName(String firstName) {
		putStringValue("FACEBOOK_FIRST_NAME", firstName);
	}

	public void putFacebookLastName(String lastName) {
		putStringValue("FACEBOOK_LAST_NAME", lastName);
	}

	public void putFacebookEmail(String email) {
		putStringValue("FACEBOOK_EMAIL", email);
	}

	public void setFBLoginStep2() {
		setFBLoginStep2(true);
	}

	public void setFBLoginStep2(boolean done) {
		preferences.edit().putBoolean(FB_LOGIN_STEP2, done).apply();
	}

	public boolean getFBLoginStep2() {
		return preferences.getBoolean(FB_LOGIN_STEP2, false);
	}
}
