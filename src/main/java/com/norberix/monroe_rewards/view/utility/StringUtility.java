package com.norberix.monroe_rewards.view.utility;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.EditText;

import com.norberix.monroe_rewards.entity.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtility {

	private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']",
			Pattern.CASE_INSENSITIVE);

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/**
	 * True when the field holds nothing but blanks.
	 */
	public static boolean isEmpty(EditText editText) {
		return editText.getText().toString().trim().length() == 0;
	}

	/**
	 * A fresh random id, e.g. to push a new entry on a tab group each time.
	 */
	public static String getUniqueRandomString() {
		return UUID.randomUUID().toString();
	}

	/**
	 * One Product per <img src="..."> in the HTML, in order, carrying that image.
	 */
	public static List<Product> getAllImageInfo(String html, Activity activity) {
		List<Product> list = new ArrayList<Product>();
		Matcher matcher = IMG_SRC.matcher(html);
		while (matcher.find()) {
			list.add(new Product(matcher.group(1)));
		}
		return list;
	}

	/**
	 * The price as currency, integer part and two-digit fraction, e.g. "$" and "1234.5" give
	 * "$1234.50", with the integer part in integerStyle and ".50" in fractionStyle. A null
	 * currency shows nothing before the number.
	 */
	public static SpannableString formatProductPrice(Context context, String currency, String price,
			int integerStyle, int fractionStyle) {
		String prefix = currency == null ? "" : currency;
		String number = String.format(Locale.US, "%.2f", Double.parseDouble(price));
		int dot = prefix.length() + number.indexOf('.');
		SpannableString text = new SpannableString(prefix + number);
		text.setSpan(new TextAppearanceSpan(context, integerStyle), prefix.length(), dot,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new TextAppearanceSpan(context, fractionStyle), dot, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	/**
	 * The options of a product attribute, which the server joins with "|" (e.g. "Red | Blue"
	 * gives "Red" and "Blue").
	 */
	public static String[] getProductExtraOptions(String value) {
		String[] options = value.split("\\|");
		for (int i = 0; i < options.length; i++) {
			options[i] = options[i].trim();
		}
		return options;
	}
}
