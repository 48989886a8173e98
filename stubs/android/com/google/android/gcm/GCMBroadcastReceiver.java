// A plain stand-in for Google's push broadcast receiver; it does not contact the service.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes each push intent the host delivers on to the app's GCMIntentService
 * (<package>.GCMIntentService), which hands it to the app's callbacks.
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
        context.startService(intent);
    }
}
