/*
 * Currency codes as plain int constants, not an enum.
 */
package com.norberix.monroe_rewards.view.utility;

public class Currentcy {
	public static final int USD = 0;
	public static final int VND = 1;

}
