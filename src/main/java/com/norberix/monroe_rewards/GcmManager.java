package com.norberix.monroe_rewards;

import android.app.Activity;
import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

/**
 * Registers this device with Google's push service for the app's sender id. The id the service
 * returns reaches GCMIntentService.onRegistered, which sends it to the backend.
 */
public class GcmManager {

    /** The same sender id GCMIntentService is built with. */
    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    private final Context context;

    /**
     * Asks for a registration only when none is stored yet.
     */
    public GcmManager(Activity activity) {
        context = activity.getApplicationContext();
        if (getRegid().equals("")) {
            GCMRegistrar.register(context, SENDER_ID);
        }
    }

    /** The registration id, or "" while the device has none. */
    public String getRegid() {
        return GCMRegistrar.getRegistrationId(context);
    }
}
