/*
 * Checks scanning a code from Settings. A valid code adds its points once, the new balance shows
 * on Settings and in the point history, and scanning it again is refused; codes worth no points
 * are refused and the scanner stays open. Each scan opens QrReaderActivity from Settings and hands
 * it a ZXing Result directly, with no camera involved. Results are read from the fake backend
 * inherited from AppTest, from the Settings views and from the stored preferences.
 */
package com.norberix.monroe_rewards.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.norberix.monroe_rewards.AppTest;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.view.activity.tabsetting.ListPointHistoryActivity;
import com.norberix.monroe_rewards.view.activity.tabsetting.SettingActivity;
import com.norberix.monroe_rewards.view.qr.QrReaderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Job 9: gaining points by scanning a code from Settings. */
public class QrJobsTest extends AppTest {

    @Test
    public void aScannedCodeAddsItsPointsOnce() throws Exception {
        // The third argument is the starting balance: 300 plus the 150 from this scan gives the
        // 450 asserted below.
        SettingActivity setting = RedeemJobsTest.login("5550000002", "secret2", "300");
        QrReaderActivity qr = scan(setting, "9999984999"); // 9999999999 - code = 15000: 150 points
        waitForToast(qr.getString(R.string.success_add_points));
        // A successful scan closes the scanner.
        assertTrue(qr.isFinishing());
        assertEquals(450, backend.user("5550000002").getInt("points"));
        // Back on Settings, the new balance is shown and stored, the labels written once.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(setting);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(setting);
        final TextView points = (TextView) setting.findViewById(R.id.lblPointstodisplay);
        waitUntil("the new balance", new Callable<Boolean>() {
            public Boolean call() {
                return "450".contentEquals(points.getText());
            }
        });
        assertEquals("450", GlobalValue.prefs.getStringValue("PREF_SETTING_TOTAL_POINTS"));
        assertEquals("Rewarded: 5", ((TextView) setting.findViewById(R.id.lblPointsrewarded)).getText().toString());

        click(setting, R.id.layoutPointHistory);
        final ListPointHistoryActivity history = next(setting, ListPointHistoryActivity.class);
        final ListView lsv = (ListView) history.findViewById(R.id.lsvHistory1);
        waitUntil("point history", new Callable<Boolean>() {
            public Boolean call() {
                // Exactly one history entry, for this scan's 150 points.
                return lsv.getAdapter() != null && lsv.getAdapter().getCount() == 1;
            }
        });
        // The row's points are shown in the view with id lblorderNo.
        assertEquals("150", RedeemJobsTest.rowText(history, R.id.lsvHistory1, 0, R.id.lblorderNo));

        // Scanning the same code again is refused: error toast, the scanner stays open, and the
        // balance stays at 450.
        qr = scan(setting, "9999984999");
        waitForToast(qr.getString(R.string.error_add_points));
        assertFalse(qr.isFinishing());
        assertEquals(450, backend.user("5550000002").getInt("points"));
    }

    @Test
    public void codesWithoutPointsAreRefusedAndTheScannerStays() throws Exception {
        SettingActivity setting = RedeemJobsTest.login("5550000002", "secret2", "300");
        // not a number; a value of 0; a value under one point (49 hundredths)
        for (String code : new String[] { "http://example.com", "99999", "9999999950" }) {
            // Each code is scanned in a new scanner opened from Settings.
            QrReaderActivity qr = scan(setting, code);
            waitForToast(qr.getString(R.string.error_add_points));
            assertFalse(qr.isFinishing());
            // Clears the recorded toasts, so each round's toast is checked on its own.
            ShadowToast.reset();
        }
        assertEquals(300, backend.user("5550000002").getInt("points"));
        // None of the refused codes wrote a history entry.
        assertFalse(backend.user("5550000002").has("point_history"));
    }

    /**
     * Opens the scanner from Settings and feeds it a result directly; every code, numeric or not,
     * is tagged as EAN_13.
     */
    private static QrReaderActivity scan(SettingActivity setting, String code) {
        click(setting, R.id.layoutgainpoint);
        QrReaderActivity qr = next(setting, QrReaderActivity.class);
        qr.handleResult(new Result(code, null, null, BarcodeFormat.EAN_13));
        return qr;
    }
}
