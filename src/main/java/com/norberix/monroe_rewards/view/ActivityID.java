package com.norberix.monroe_rewards.view;

/**
 * This class represent IDs of all activities in app to use with intent navigation
 */
public class ActivityID {
	
	// Home activity -------------------------
	public static final int ACTIVITY_ID_HOME = 1001;
	
	// Setting activity -----------------------
	public static final int ACTIVITY_ID_SETTING = 1002;
		
	// List category activity -----------------------
	public static final int ACTIVITY_ID_LIST_CATEGORY = 1003;

	// List product activity -----------------------
	public static final int ACTIVITY_ID_LIST_PRODUCT = 1004;

	// promotion activity -----------------------
	public static final int ACTIVITY_ID_PROMOTION = 1005;

	// search activity -----------------------
	public static final int ACTIVITY_ID_SEARCH = 1006;

	// cart activity -----------------------
	public static final int ACTIVITY_ID_CART = 1007;

	// news activity -----------------------
	public static final int ACTIVITY_ID_NEWS = 1008;

	// detail product activity -----------------------
	public static final int ACTIVITY_ID_DETAIL_PRODUCT = 1009;

	// news detail activity -----------------------
	public static final int ACTIVITY_ID_NEWS_DETAIL = 1010;

	// check out-----------------------
	public static final int ACTIVITY_ID_CHECKOUT = 1011;

}
