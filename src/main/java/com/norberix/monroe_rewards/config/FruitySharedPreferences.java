package com.norberix.monroe_rewards.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session store: the signed-in user's token, profile and point totals, as strings.
 */
public class FruitySharedPreferences {
	private static final String PREFS_NAME = "session_prefs";
	private SharedPreferences preferences;

	public FruitySharedPreferences(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * "" when the key is unset. Putting null removes the key, so it reads back as "" too.
	 */
	public String getStringValue(String key) {
		return preferences.getString(key, "");
	}

	public void putStringValue(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}
}
