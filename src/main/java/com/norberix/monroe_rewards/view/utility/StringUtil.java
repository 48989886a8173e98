/*
 * Static input checks and a link helper; each check returns false for null instead of throwing.
 */
package com.norberix.monroe_rewards.view.utility;

import android.util.Patterns;

public class StringUtil {

	/**
	 * Check Email Validation
	 * 
	 * @param target
	 *            : E-mail address
	 * @return true if email is valid
	 */
	public final static boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();

		}
	}

	public static boolean isGoodField(CharSequence target) {
		// Six or more characters pass: length 5 fails, 6 passes.
		if (target != null && target.length() >= 6) {
			return true;
		} else {
			return false;
		}
	}
	public static boolean isGoodUsernameField(CharSequence target) {
		// Requires exactly ten characters, so 9 or 11 both fail.
		if (target != null && target.length() == 10) {
			return true;
		} else {
			return false;
		}
	}

	/*
	* Get action from "http://www.rewards.example/api/v1/users/login"
	* */
	public static String getAction(String link){
		int i;
		// With no slash, lastIndexOf gives -1, so the whole string comes back; "a/b/c" gives "c".
		// A null link throws.
		i = link.lastIndexOf("/");
		return link.substring(i+1,link.length());
	}
}
