/*
 * Exercises the Settings hub: what it shows to signed-in and signed-out users, and which screen
 * each entry starts. It also covers the order history, point history and manual order screens.
 * Tests sign in through helpers shared with AccountJobsTest, and some first prepare backend data
 * by calling shop scripts directly with the stored access token. They then check screens, toasts,
 * alerts and the backend's user record. Started intents are popped from the activity's shadow one
 * at a time, so each opens() call checks the next intent in the order the clicks produced them.
 */
package com.norberix.monroe_rewards.rewards;

import static com.norberix.monroe_rewards.rewards.AccountJobsTest.items;
import static com.norberix.monroe_rewards.rewards.AccountJobsTest.loaded;
import static com.norberix.monroe_rewards.rewards.AccountJobsTest.pref;
import static com.norberix.monroe_rewards.rewards.AccountJobsTest.signIn;
import static com.norberix.monroe_rewards.rewards.AccountJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norberix.monroe_rewards.AppTest;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.view.activity.tabhome.AboutActivity;
import com.norberix.monroe_rewards.view.activity.tabhome.ListProductActivity;
import com.norberix.monroe_rewards.view.activity.tabsetting.ListHistoryActivity;
import com.norberix.monroe_rewards.view.activity.tabsetting.ListOrderHistoryActivity;
import com.norberix.monroe_rewards.view.activity.tabsetting.ListPointHistoryActivity;
import com.norberix.monroe_rewards.view.activity.tabsetting.LoginActivity;
import com.norberix.monroe_rewards.view.activity.tabsetting.ProfileActivity;
import com.norberix.monroe_rewards.view.activity.tabsetting.SendManualOrder;
import com.norberix.monroe_rewards.view.activity.tabsetting.SettingActivity;
import com.norberix.monroe_rewards.view.qr.QrReaderActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** The rewards hub and the screens it opens: order and point history, manual order. */
public class SettingsJobsTest extends AppTest {

    /** Clicks the view and returns the intent it started, checking its target. */
    static Intent opens(Activity activity, int id, Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so successive calls each check the
        // screen their own click started. If the click started nothing, the intent is null and the
        // next line throws.
        click(activity, id);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A call to the backend made outside the app, as test setup. */
    static void call(String script) throws Exception {
        // The square brackets in array-style parameters such as items[0][product_id] are
        // percent-encoded by hand before the request is built.
        try (InputStream in = new URL("http://localhost:8089/shop/" + script.replace("[", "%5B").replace("]", "%5D")).openStream()) {
            // The whole response body is read, and it only has to contain the word success.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("success"));
        }
    }

    /**
     * Waits until an alert dialog exists and returns its message text.
     */
    static String alertMessage() {
        waitUntil("an alert", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Resetting clears the latest alert, so a later call waits for a new one instead of
        // returning this one again.
        ShadowAlertDialog.reset();
        return shadowOf(alert).getMessage().toString();
    }

    /**
     * Builds a new row for the position with no convertView and reads the text of one TextView in
     * it.
     */
    static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * User 5550000002 holds 300 points. Each entry is clicked in turn and the intent it starts is
     * checked; the product list and manual order are both given the shop list script as their
     * link.
     */
    @Test
    public void settingsShowThePointsAndOpenEachEntry() {
        SettingActivity setting = signIn("5550000002", "secret2");
        loaded(setting, R.id.lblPointstodisplay);
        assertEquals("300", text(setting, R.id.lblPointstodisplay));
        assertEquals("50", text(setting, R.id.lblPointstogetrewarded));
        assertEquals("Rewarded: 2", text(setting, R.id.lblPointsrewarded));
        assertEquals("My profile", text(setting, R.id.lblTitleLogin));
        assertEquals("Welcome Mike", text(setting, R.id.lblWelcomeMessage));
        TextView manual = (TextView) setting.findViewById(R.id.lblManualOrder);
        assertEquals("Manual order", manual.getText().toString());
        // The manual order label carries exactly one underline span across its text.
        assertEquals(1, ((Spanned) manual.getText()).getSpans(0, manual.length(), UnderlineSpan.class).length);

        opens(setting, R.id.layoutLogin, ProfileActivity.class);
        opens(setting, R.id.layoutHistory, ListHistoryActivity.class);
        opens(setting, R.id.layoutPointHistory, ListPointHistoryActivity.class);
        assertEquals("shop/list-shop.php",
                opens(setting, R.id.layoutRedeemPoints, ListProductActivity.class).getStringExtra("link"));
        opens(setting, R.id.layoutgainpoint, QrReaderActivity.class);
        Intent order = opens(setting, R.id.lblManualOrder, SendManualOrder.class);
        assertEquals("shop/list-shop.php", order.getStringExtra("link"));
        // The manual order screen is handed the balance as a string, the same 300 shown above.
        assertEquals("300", order.getStringExtra("points_with_user"));
        // The About intent is used to build the real screen, so that its back button can be
        // checked.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                opens(setting, R.id.lblAbout, AboutActivity.class)).setup().get();
        click(about, R.id.btnControlLeft);
        assertTrue(about.isFinishing());
    }

    /**
     * With no stored token the counters show 0. The two history entries only toast the login
     * string and start nothing, and the profile entry leads to the login screen.
     */
    @Test
    public void settingsWithoutATokenAskToLogInAndWithoutARewardSaySo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        loaded(setting, R.id.lblPointstodisplay);
        assertEquals("0", text(setting, R.id.lblPointstodisplay));
        assertEquals("0", text(setting, R.id.lblPointstogetrewarded));
        assertEquals("Sign in", text(setting, R.id.lblTitleLogin));
        click(setting, R.id.layoutHistory);
        click(setting, R.id.layoutPointHistory);
        // One toast per history click, both carrying the login string.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(setting.getString(R.string.login), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(setting).getNextStartedActivity());
        opens(setting, R.id.layoutLogin, LoginActivity.class);

        // User 5550000003 has no points and no rewards, so the rewarded line shows its prompt text
        // instead, trailing space included.
        setting = signIn("5550000003", "secret3");
        loaded(setting, R.id.lblPointstodisplay);
        assertEquals("0", text(setting, R.id.lblPointstodisplay));
        assertEquals("250", text(setting, R.id.lblPointstogetrewarded));
        assertEquals("Get Products Now!! ", text(setting, R.id.lblPointsrewarded));
    }

    /**
     * Two orders are placed directly on the backend, the second one with product 103 and three of
     * product 110. The history must list the second order first, and opening that row shows its
     * two lines and its total.
     */
    @Test
    public void orderHistoryListsNewestFirstAndShowsOneOrder() throws Exception {
        SettingActivity setting = signIn("5550000001", "secret1");
        // The access token saved at sign-in is what the backend script uses to identify the user.
        String token = pref("PREF_SETTING_USER_ACCESS_TOKEN");
        call("addcart-shop.php?token=" + token + "&items[0][product_id]=108&items[0][product_qty]=2");
        // Keeps more than a second between the two orders, so their times differ when the list
        // puts the newest first.
        Thread.sleep(1100);
        call("addcart-shop.php?token=" + token + "&items[0][product_id]=103&items[1][product_id]=110&items[1][product_qty]=3");
        JSONArray orders = backend.user("5550000001").getJSONArray("orders");

        click(setting, R.id.layoutHistory);
        ListHistoryActivity history = next(setting, ListHistoryActivity.class);
        loaded(history, R.id.lsvHistory);
        ListView list = (ListView) history.findViewById(R.id.lsvHistory);
        assertEquals(2, list.getCount());
        // orders[1], the later order, must be row 0, and orders[0] must be row 1.
        assertEquals("ORNO" + orders.getJSONObject(1).getString("id"), row(list, 0, R.id.lblorderNo));
        assertEquals("ORNO" + orders.getJSONObject(0).getString("id"), row(list, 1, R.id.lblorderNo));

        // Clicking row 0 opens the lines of the newer order.
        list.performItemClick(null, 0, 0);
        ListOrderHistoryActivity order = next(history, ListOrderHistoryActivity.class);
        loaded(order, R.id.lsvOrderHistory);
        ListView lines = (ListView) order.findViewById(R.id.lsvOrderHistory);
        assertEquals(2, lines.getCount());
        assertEquals("Screwdriver Kit", row(lines, 0, R.id.lblProductName));
        assertEquals("Quantity: 3", row(lines, 1, R.id.lblQuantity));
        // The order's amount and its total both read 1500 points.
        assertEquals("Points 1500", text(order, R.id.lblAmout));
        assertEquals("Points 1500", text(order, R.id.lblTotal));
    }

    @Test
    public void pointHistoryListsTheGains() throws Exception {
        SettingActivity setting = signIn("5550000002", "secret2");
        // A gain of 50 points is added for QR code 120, with the token passed as id. The history
        // row then shows 120 in its order number field.
        call("add-points.php?id=" + pref("PREF_SETTING_USER_ACCESS_TOKEN") + "&qr=120&points=50");
        click(setting, R.id.layoutPointHistory);
        ListPointHistoryActivity history = next(setting, ListPointHistoryActivity.class);
        loaded(history, R.id.lsvHistory1);
        ListView list = (ListView) history.findViewById(R.id.lsvHistory1);
        assertEquals(1, list.getCount());
        assertEquals("120", row(list, 0, R.id.lblorderNo));
    }

    /**
     * User 5550000003 has neither orders nor gains, so each history screen shows an alert instead
     * of rows.
     */
    @Test
    public void emptyHistoriesSaySo() {
        SettingActivity setting = signIn("5550000003", "secret3");
        click(setting, R.id.layoutHistory);
        next(setting, ListHistoryActivity.class);
        assertEquals("No history order found.", alertMessage());
        click(setting, R.id.layoutPointHistory);
        next(setting, ListPointHistoryActivity.class);
        assertEquals("No point history found.", alertMessage());
    }

    /**
     * The spinner holds a placeholder followed by one entry per product, written as id, name and
     * points. The order button's checks run in sequence: empty fields, then no product, then too
     * few points, then success.
     */
    @Test
    public void manualOrderChecksItsFieldsAndTheBackendRecordsIt() throws Exception {
        SettingActivity setting = signIn("5550000002", "secret2");
        loaded(setting, R.id.lblPointstodisplay);
        click(setting, R.id.lblManualOrder);
        SendManualOrder manual = next(setting, SendManualOrder.class);
        loaded(manual, R.id.product_dp);
        Spinner products = (Spinner) manual.findViewById(R.id.product_dp);
        // 13 entries: the placeholder plus twelve products, with product 101 at position 1 and
        // product 108 at position 8.
        assertEquals(13, products.getCount());
        assertEquals(Arrays.asList("Select Product", "101-Socket Set 40 pc Points: 1200"), items(products).subList(0, 2));
        assertEquals("108-Coffee Mug Points: 250", products.getItemAtPosition(8));

        click(manual, R.id.btnOrder);
        waitForToast("Please fill all fields");
        type(manual, R.id.lblfistName, "Mike");
        type(manual, R.id.lblLastname, "Mechanic");
        type(manual, R.id.lblAdress, "4 Station Lane");
        click(manual, R.id.btnOrder);
        waitForToast("Please select a product");
        products.setSelection(1);
        click(manual, R.id.btnOrder);
        // Product 101 costs 1200, more than the 300-point balance, so the order is refused.
        waitForToast("You don't have sufficient points to buy this product. Please collect more points.");
        // Coffee Mug costs 250, within the 300-point balance, so this order goes through.
        products.setSelection(8);
        click(manual, R.id.btnOrder);
        waitForToast(manual.getString(R.string.manual_order_success_msg));
        JSONObject order = backend.user("5550000002").getJSONArray("manual_orders").getJSONObject(0);
        assertEquals("108-Coffee Mug Points: 250", order.getString("product"));
        assertEquals("Mike", order.getString("first_name"));
        assertEquals("4 Station Lane", order.getString("address"));
        // The stored points are the balance the screen was given, 300, not the product's price of
        // 250.
        assertEquals("300", order.getString("points"));
    }
}
