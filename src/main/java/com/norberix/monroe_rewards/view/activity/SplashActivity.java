/*
 * Shows a splash layout and starts a background thread that waits up to _splashTime milliseconds,
 * then closes this screen and opens LoginActivity. While the thread waits, onCreate initialises
 * the Facebook SDK, prints the key hash and, when the network is available, creates a GcmManager
 * and reads its registration id.
 */
package com.norberix.monroe_rewards.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.norberix.monroe_rewards.GcmManager;
import com.norberix.monroe_rewards.NetworkUtil;
import com.norberix.monroe_rewards.OtherUtil;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.view.activity.tabsetting.LoginActivity;

public class SplashActivity extends Activity {
    /**
     * Clearing this ends the wait loop at its next check, and waiting time stops counting.
     */
    protected boolean _active = true;
    protected int _splashTime = 2000; // time to display the splash screen in ms

    private Thread splashTread;
    private GcmManager gcm;
    int splashCounter;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_splash_screen);

        showSplashScreen();
        FacebookSdk.sdkInitialize(getApplicationContext());
        OtherUtil.printKeyHash(this);

        if (NetworkUtil.checkNetworkAvailable(this)) {
            registerDevice();
        } else {
            Toast.makeText(this, "Network error", Toast.LENGTH_SHORT).show();
        }

    }

    @SuppressLint("NewApi")
    public void registerDevice() {

        // getRegid must return a non-null string, because isEmpty is called on its result.
        gcm = new GcmManager(this);
        if (gcm != null) {
            String deviceid = gcm.getRegid();
            if (!deviceid.isEmpty()) {
            }
        }

    }

    /**
     * Initiating splash screen, to be running during apps startup
     * specify time to run display in the screen, and feedback
     */
    private void showSplashScreen() {
        splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // Splash screen pause time

                    while (_active && (waited < _splashTime))
                    {

                        // It sleeps in 100 ms steps, so the default 2000 ms wait takes 20 passes.
                        sleep(100);
                        if (_active) {
                            waited += 100;
                        }
                    }
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    // The finally block runs after a normal wait or an interrupt, so the login
                    // screen opens either way. Finishing first keeps the splash screen out of the
                    // back stack.
                    finish();
                    Intent intent = new Intent(getBaseContext(),
                            LoginActivity.class);
                    startActivity(intent);
                    interrupt();
                }

            }
        };

        splashTread.start();

    }


}
