// A plain stand-in for the Facebook SDK's entry point; it does not contact the service.
package com.facebook;

import android.content.Context;

/**
 * Only records that the app initialised it, as the real SDK requires before a login.
 */
public final class FacebookSdk {

    private static boolean initialized;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context applicationContext) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
