/*
 * Shared setup and helpers for the app's Robolectric tests. Before each test a new backend is
 * started on port 8089 and the static preference fields are cleared. After each test the backend
 * stops. The helpers idle the main looper until a condition holds, wait for a toast or for a
 * started activity, and type into fields or click views by id.
 */
package com.norberix.monroe_rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.norberix.monroe_rewards.config.GlobalValue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.ShopBackend;

/**
 * Base of the app's job tests: the backend replacement runs on the port that server_backend_link
 * names, freshly seeded for each test; helpers drive screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ShopBackend backend;

    @Before
    public void startBackend() {
        // A new backend is started for each test, so no data written by one test is seen by the
        // next.
        backend = ShopBackend.start(8089);
        // These static fields outlive a test, so they are reset here.
        GlobalValue.prefs = null;
        GlobalValue.pref = null;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Idles the main looper until the condition holds, for 15 s at most. */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        // A condition that throws, or an interrupted sleep, ends in an AssertionError labelled
        // with what; running out of time fails with the same label.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // The pause lets background work, such as a network answer, finish before the
                // looper is idled again.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    protected static void waitForToast(final String text) {
        waitUntil("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast counts; an earlier toast with this text does not satisfy
                // the wait.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for the activity to start another one, checks its class and creates it. */
    protected static <T extends Activity> T next(final Activity from, Class<T> type) {
        waitUntil(type.getSimpleName() + " started", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        // getNextStartedActivity takes the intent off the shadow's list, so a later call waits for
        // a newer start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built with the captured intent, so its extras reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
