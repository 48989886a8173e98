package com.norberix.monroe_rewards.config;

public class Constant {
	/**
	 * Request code of the activities started from CheckOut2Activity; the cart tab hands their
	 * results back to it.
	 */
	public static final int REQUESTCODE_CHECKOUT2ACTIVITY = 201;
}
