/*
 * Static settings: database file name, a logging flag, location fields, and a 30000 update period.
 */
package com.norberix.monroe_rewards;

public class Configuration {

    public final static String DATABASE_NAME = "DatabaseWebservice.rdb";

    public static final boolean IS_LOGGER = true;

    public static int mLatitude,mLongitude;
    public static int PERIOD_UPDATE_LOCATION = 1000 * 30;

}
