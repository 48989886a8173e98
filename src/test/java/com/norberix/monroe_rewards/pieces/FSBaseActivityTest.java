/*
 * Exercises FSBaseActivity's helpers through a minimal Screen subclass. Each test builds live
 * activities with Robolectric and reads back what they started, showed or registered from
 * Robolectric's shadows. The finish-all behaviour is checked through the application's receiver
 * list: one receiver per live screen, none after destroy. Tests whose effects are queued on the
 * main thread idle the main looper before asserting, so that queued work has run.
 */
package com.norberix.monroe_rewards.pieces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.norberix.monroe_rewards.FSBaseActivity;
import com.norberix.monroe_rewards.view.activity.SplashActivity;
import com.norberix.monroe_rewards.view.widget.LemonProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** FSBaseActivity as its subclasses use it; nothing in the app extends it yet. */
@RunWith(RobolectricTestRunner.class)
public class FSBaseActivityTest {

    /** A screen built on the base, calling its protected helpers as a subclass would. */
    public static class Screen extends FSBaseActivity {
        /**
         * Re-exposes the protected closeAllActivities so that this test class, which is in another
         * package and not a subclass, can trigger it.
         */
        void closeAll() {
            closeAllActivities();
        }

        /**
         * Re-exposes the protected gotoPhoneCallPage, for the same reason as closeAll.
         */
        void call(String number) {
            gotoPhoneCallPage(number);
        }
    }

    /**
     * setup drives the new activity through create, start and resume, so it is live and has
     * registered its finish-all receiver (see destroyUnregistersTheReceiver).
     */
    private static Screen screen() {
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    /**
     * Counts the application's receivers whose filters match the FINISH_ALL_ACTIVITIES action,
     * which is how the tests see whether a screen is still listening.
     */
    private static int listeners() {
        Intent finishAll = new Intent(FSBaseActivity.FINISH_ALL_ACTIVITIES);
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(finishAll).size();
    }

    @Test
    public void closeAllActivitiesFinishesEveryLiveOne() {
        // Two live screens, so the call on the first must finish the second as well, not just the
        // sender.
        Screen first = screen();
        Screen second = screen();
        first.closeAll();
        // Runs the work queued on the main looper before the checks, so that both screens have
        // handled the close.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void destroyUnregistersTheReceiver() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        // After setup, exactly one receiver is registered for this one screen.
        assertEquals(1, listeners());
        // Steps down the lifecycle in the framework's order; after destroy the count must be back
        // to zero.
        controller.pause().stop().destroy();
        assertEquals(0, listeners());
    }

    @Test
    public void progressDialogShowsAndCloses() {
        Screen screen = screen();
        screen.showProgressDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog returns the most recently shown dialog, so this checks that the helper
        // shows its own LemonProgressDialog type.
        assertTrue(dialog instanceof LemonProgressDialog);
        assertTrue(dialog.isShowing());
        screen.closeProgressDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gotoActivityStartsWhatItNamesWithTheData() {
        Screen screen = screen();
        Bundle data = new Bundle();
        data.putString("id", "102");
        // The same Bundle is used for both starts, so each recorded intent must carry id=102 as a
        // string extra.
        screen.gotoActivity(screen, SplashActivity.class, data);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("102", started.getStringExtra("id"));

        // Request code 7 must come back unchanged in the recorded for-result start.
        screen.gotoActivityForResult(screen, SplashActivity.class, data, 7);
        ShadowActivity.IntentForResult forResult = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(7, forResult.requestCode);
        assertEquals(SplashActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals("102", forResult.intent.getStringExtra("id"));
    }

    @Test
    public void gotoWebPageOpensThePage() {
        Screen screen = screen();
        screen.gotoWebPage("www.example.com/shop");
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.com/shop", view.getDataString());
    }

    @Test
    public void phoneCallAsksForThePermissionFirst() {
        Screen screen = screen();
        // CALL_PHONE is not granted yet, so this call must only request the permission, with
        // request code 1.
        screen.call("5550000001");
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        shadowOf(screen).getNextStartedActivity(); // the system's permission prompt, no call
        // Nothing else was started, so no ACTION_CALL went out before the permission was granted.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Once the permission is granted, the same call starts ACTION_CALL directly, with a tel:
        // URI built from the number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.call("5550000001");
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550000001", call.getDataString());
    }
}
