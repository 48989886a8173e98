/*
 * Holds one static, reassignable directory name string, set to QR Code.
 */
package com.norberix.monroe_rewards;

public class AppConstants {
    public static String PARENT_DIRECTORY = "QR Code";
}
