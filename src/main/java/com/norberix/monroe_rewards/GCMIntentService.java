/*
 * Handles GCM client callbacks. A received message becomes a notification followed by a vibration.
 * A new registration id is sent to the server through ModelManager, and the parsed result is
 * logged. Errors and unregistration are only logged.
 */
package com.norberix.monroe_rewards;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.view.TabHomeActivity;
import com.norberix.monroe_rewards.view.utility.StringUtility;
import com.norberix.monroe_rewards.volley.ParserUtility;

public class GCMIntentService extends GCMBaseIntentService {

    private final String TAG = "GCMIntentService";
    public static final String KEY_MSG = "message";
    /**
     * Static counter incremented before each notify, so ids start at 1. Each message gets a new
     * notification instead of replacing the last one; the counter resets when the process
     * restarts.
     */
    private static int NOTIFICATION_ID = 0;


    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onError(Context context, String errorId) {
        Log.e(TAG,"onError: "+errorId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.e(TAG,"onMessage: "+intent);

        sendNotification(context,intent);

        Vibrator vibrator =(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrator.vibrate takes milliseconds, so this vibrates for one second after the
        // notification is posted.
        vibrator.vibrate(1000);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.e(TAG,"onRegistered: "+registrationId);
        // Only an id that StringUtility.isEmpty rejects as empty is sent to the server.
        if (!StringUtility.isEmpty(registrationId)) {
            // send the registration id to the server
            ModelManager.registerDevice(context, registrationId, new ModelManagerListener() {

                @Override
                public void onWSError() {
                    Log.e("error", "error");
                }

                @Override
                public void onWSError(String error) {
                    Log.e("error", "error");
                }

                @Override
                public void OnSuccess(String content) {
                    // Success is judged by ParserUtility.isSuccess on the raw response; either
                    // outcome is only logged.
                    if (ParserUtility.isSuccess(content)) {
                        Log.e("success", "Register device success");
                    } else {
                        Log.e("error", "Register device error");
                    }
                }
            }, false);
        }
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.e(TAG,"onUnregistered:  "+registrationId);
    }

    private void sendNotification(Context context, Intent intent) {
        // The notification text comes from the "message" extra.
        String msg = intent.getStringExtra(KEY_MSG);
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notifyIntent = new Intent(context, TabHomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing TabHomeActivity and clears activities above
        // it, instead of stacking a new copy.
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes all notifications share one PendingIntent,
        // which is refreshed rather than duplicated.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,0, notifyIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setSmallIcon(R.mipmap.ic_launcher);
        String aboutPushTitle = context.getString(R.string.app_name);
        /**
         * This sets title of notification
         */
        builder.setContentTitle(aboutPushTitle);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
        builder.setContentText(msg);
        // Tapping the notification removes it.
        builder.setAutoCancel(true);

        builder.setContentIntent(pendingIntent);
        NOTIFICATION_ID++;
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
