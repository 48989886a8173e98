package com.norberix.monroe_rewards.config;

import android.content.Context;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide state: the two preference stores (recreated by the screens that need them), the
 * debug switches, the currency symbols and the cart totals handed on to checkout.
 */
public class GlobalValue {
	public static FruitySharedPreferences prefs;
	public static SharedPref pref;

	public static final boolean DEBUG_MODE = false;
	public static final boolean DEBUG_DB = false;

	/**
	 * Currency code from the server → the text shown before a price. A code missing here maps to
	 * null, which the product list parser shows as "Points: ".
	 */
	public static final Map<String, String> CURRENCY_MAP = new HashMap<String, String>();
	static {
		CURRENCY_MAP.put("USD", "$");
		CURRENCY_MAP.put("EUR", "\u20AC");
		CURRENCY_MAP.put("GBP", "\u00A3");
		CURRENCY_MAP.put("PTS", "Points: ");
	}

	/**
	 * Cart total and its VAT, set by the cart and shown by checkout.
	 */
	public static float Amout;
	public static float VAT;

	/**
	 * The device id sent with the push registration: the Android id, which needs no phone
	 * permission.
	 */
	public static String getIME(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
