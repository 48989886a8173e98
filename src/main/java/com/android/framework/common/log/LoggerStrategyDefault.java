/*
 * Sends every logging call straight to android.util.Log with the same tag and message, at the
 * matching Logcat level.
 */
package com.android.framework.common.log;

import android.util.Log;

/**
 * Writes to Logcat.
 */
public class LoggerStrategyDefault implements ILoggerStrategy {

    public void e(String tag, String message) {
        Log.e(tag, message);
    }

    public void d(String tag, String message) {
        Log.d(tag, message);
    }

    public void i(String tag, String message) {
        Log.i(tag, message);
    }

    public void v(String tag, String message) {
        Log.v(tag, message);
    }

    public void w(String tag, String message) {
        Log.w(tag, message);
    }

    /**
     * priority is one of the Log level constants, such as Log.ERROR.
     */
    public void write(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
