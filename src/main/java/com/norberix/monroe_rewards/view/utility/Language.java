/*
 * Holds UI labels in static fields that setLanguage fills from string resources; callers read the
 * fields directly, so they stay null until setLanguage has run with ENGLISH.
 */
package com.norberix.monroe_rewards.view.utility;

import android.app.Activity;

import com.norberix.monroe_rewards.R;

public class Language {
	//supported languages
	public static final int ENGLISH = 0;
	public static final int VIETNAMESE = 1;

	//localized UI strings
	public static String quitApp;
	public static String home;
	public static String cart;
	public static String promotion;
	public static String search;
	public static String setting;
	public static String currency;
	public static String language;
	public static String news;

	public static void setLanguage(int language, Activity activity){
		// Only ENGLISH is handled here; any other code, VIETNAMESE included, leaves every label at
		// its previous value.
		if (language == Language.ENGLISH){
			quitApp = activity.getString(R.string.quitApp_en);
			home= activity.getString(R.string.home_en);
			promotion= activity.getString(R.string.promotion_en);
			search= activity.getString(R.string.search_en);
			cart = activity.getString(R.string.cart_en);
			news = activity.getString(R.string.news_en);
			setting = activity.getString(R.string.setting_en);
			// Qualified with the class name because the parameter named language hides this static
			// field.
			Language.language = activity.getString(R.string.language_en);
			currency = activity.getString(R.string.currency_en);

		}
	}

}
