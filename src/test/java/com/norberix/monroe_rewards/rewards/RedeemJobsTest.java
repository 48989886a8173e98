/*
 * Drives the redeem flow end to end through Robolectric: a user signs in from the login screen and
 * opens the product list from Settings. Each test then clicks views inside adapter-built rows,
 * reads toasts and dialogs, and checks both the screens and the backend's stored user record.
 * Screens are reached one at a time, each from the one before, so every step depends on the click
 * that precedes it. Clicks on rows or dialog buttons are followed by idling the main looper, so
 * posted work has run before the next assertion.
 */
package com.norberix.monroe_rewards.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norberix.monroe_rewards.AppTest;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.view.activity.ProductDetailActivity;
import com.norberix.monroe_rewards.view.activity.tabcart.BankTranferPayment;
import com.norberix.monroe_rewards.view.activity.tabcart.CartActivity;
import com.norberix.monroe_rewards.view.activity.tabcart.CheckOut2Activity;
import com.norberix.monroe_rewards.view.activity.tabcart.CheckOutActivity;
import com.norberix.monroe_rewards.view.activity.tabhome.ListProductActivity;
import com.norberix.monroe_rewards.view.activity.tabsetting.ListHistoryActivity;
import com.norberix.monroe_rewards.view.activity.tabsetting.LoginActivity;
import com.norberix.monroe_rewards.view.activity.tabsetting.SettingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Job 8: redeeming points from Settings: the product list, the cart, checkout and the order. */
public class RedeemJobsTest extends AppTest {

    /**
     * Signed in with 300 points, buying one 250-point item leaves 300 - 250 = 50. The backend, the
     * payment screen and the refreshed Settings balance must all agree on that.
     */
    @Test
    public void redeemPointsFromSettings() throws Exception {
        SettingActivity setting = login("5550000002", "secret2", "300");
        ListProductActivity list = openList(setting);

        clickRow(list, R.id.lsvProduct, 7, R.id.llBuyNow); // Coffee Mug, 250
        CartActivity cart = next(list, CartActivity.class);
        // One item in the cart, so the title is the count 1 followed by the cart tab's title
        // string.
        assertEquals("1 " + cart.getString(R.string.strTitleCartTab), text(cart, R.id.lblTitleCart));
        assertEquals("Points 250.00", text(cart, R.id.lblTotalMoney));

        click(cart, R.id.lblControlRight);
        CheckOutActivity checkOut = next(cart, CheckOutActivity.class);
        // The billing address comes filled in from the account. The zip code is then cleared, so
        // submitting must stop at the empty-field toast.
        assertEquals("4 Station Lane", text(checkOut, R.id.txtBillAddress));
        type(checkOut, R.id.txtBillZipcode, "");
        click(checkOut, R.id.btnSubmit);
        assertEquals(checkOut.getString(R.string.strPlzInputField), ShadowToast.getTextOfLatestToast());
        type(checkOut, R.id.txtBillZipcode, "12345");
        type(checkOut, R.id.txtBillState, "Kent");
        type(checkOut, R.id.txtBillCity, "Dover");
        click(checkOut, R.id.btnSubmit);
        final CheckOut2Activity checkOut2 = next(checkOut, CheckOut2Activity.class);
        // Confirm stays disabled until the payment methods have loaded, so the test waits before
        // clicking it.
        waitUntil("payment methods", new Callable<Boolean>() {
            public Boolean call() {
                return checkOut2.findViewById(R.id.btnConfirm).isEnabled();
            }
        });
        click(checkOut2, R.id.btnConfirm);
        BankTranferPayment payment = next(checkOut2, BankTranferPayment.class);

        // The order is read from the backend rather than from the screen, so the codes shown can
        // be checked against the stored id and order_code.
        JSONObject order = backend.user("5550000002").getJSONArray("orders").getJSONObject(0);
        assertEquals(50, backend.user("5550000002").getInt("points"));
        assertEquals("250", order.getString("total"));
        assertEquals("ORNO" + order.getString("id"), text(payment, R.id.txt_code));
        assertEquals(order.getString("order_code"), text(payment, R.id.txt_key));

        click(payment, R.id.btnControlRight);
        final ListHistoryActivity history = next(payment, ListHistoryActivity.class);
        // Next must start the history screen and nothing after it, and must finish the payment
        // screen.
        assertNull(shadowOf(payment).getNextStartedActivity());
        assertTrue(payment.isFinishing());
        // The history loads in the background, and it must come to exactly one row: the order just
        // placed.
        waitUntil("order history", new Callable<Boolean>() {
            public Boolean call() {
                ListView lsv = (ListView) history.findViewById(R.id.lsvHistory);
                return lsv.getAdapter() != null && lsv.getAdapter().getCount() == 1;
            }
        });
        assertEquals("ORNO" + order.getString("id"), rowText(history, R.id.lsvHistory, 0, R.id.lblorderNo));
        click(history, R.id.btnControlLeft);
        final SettingActivity after = next(history, SettingActivity.class);
        // Back from history reopens Settings, whose balance must reload to 50 rather than keep the
        // 300 shown at sign-in.
        waitUntil("balance", new Callable<Boolean>() {
            public Boolean call() {
                return "50".equals(text(after, R.id.lblPointstodisplay));
            }
        });
    }

    /**
     * A click on the row's llMain view, not its buy button, opens the product's details. A comment
     * is then sent from a dialog and must show up as the last row of the comment list.
     */
    @Test
    public void detailsOpenFromTheListOnTheirOwnAndTakeAComment() throws Exception {
        ListProductActivity list = openList(login("5550000002", "secret2", "300"));
        clickRow(list, R.id.lsvProduct, 2, R.id.llMain);
        final ProductDetailActivity details = next(list, ProductDetailActivity.class);
        assertEquals("Screwdriver Kit", text(details, R.id.lblProductName));

        click(details, R.id.btnComment);
        click(details, R.id.btnAddNewCommand);
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.txtCommentContent)).setText("Sturdy kit");
        comment.findViewById(R.id.btnSendComment).performClick();
        final ListView comments = (ListView) details.findViewById(R.id.lsvCommentProduct);
        waitUntil("the new comment", new Callable<Boolean>() {
            public Boolean call() {
                // last is -1 until an adapter is set, so the check returns false instead of
                // throwing while the comments are still loading.
                int last = comments.getAdapter() == null ? -1 : comments.getAdapter().getCount() - 1;
                return last >= 0 && "Sturdy kit".equals(rowText(details, R.id.lsvCommentProduct, last, R.id.lblDetailComment));
            }
        });
        click(details, R.id.btnControlLeft);
        assertTrue(details.isFinishing());
    }

    /**
     * Prices traced against a 300-point balance: 450 is refused outright and one 250 item is
     * accepted. A second one makes 500, so checkout is refused. Setting the quantity back to 1
     * gives 250, and deleting the row gives 0.
     */
    @Test
    public void buyAndPaymentAreRefusedAboveTheBalanceAndTheCartKeepsItsTotals() throws Exception {
        ListProductActivity list = openList(login("5550000002", "secret2", "300"));
        clickRow(list, R.id.lsvProduct, 2, R.id.llBuyNow); // Screwdriver Kit, 450
        assertEquals(list.getString(R.string.toast_msg_less_point), ShadowToast.getTextOfLatestToast());
        // The refused buy must not start the cart screen.
        assertNull(shadowOf(list).getNextStartedActivity());

        clickRow(list, R.id.lsvProduct, 7, R.id.llBuyNow); // Coffee Mug, 250
        CartActivity cart = next(list, CartActivity.class);
        click(cart, R.id.lblControlLeft);
        // Leaving the cart gives a new list screen, so its products are waited for again before
        // any row can be built.
        list = loaded(next(cart, ListProductActivity.class));
        clickRow(list, R.id.lsvProduct, 7, R.id.llBuyNow); // the balance is not held by the cart
        cart = next(list, CartActivity.class);
        assertEquals("2 " + cart.getString(R.string.strTitleCartTab), text(cart, R.id.lblTitleCart));
        assertEquals("Points 500.00", text(cart, R.id.lblTotalMoney));
        click(cart, R.id.lblControlRight);
        assertEquals("You have insufficient points to buy the products. Total Points :300",
                ShadowToast.getTextOfLatestToast());

        clickRow(cart, R.id.lsvCart, 0, R.id.txtQuantity);
        AlertDialog quantity = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Picks the first quantity choice, which sets the line back to one item and the total back
        // to 250.
        quantity.getListView().performItemClick(null, 0, 0);
        confirm(quantity);
        assertEquals("Points 250.00", text(cart, R.id.lblTotalMoney));

        clickRow(cart, R.id.lsvCart, 0, R.id.btnDelete);
        confirm((AlertDialog) ShadowAlertDialog.getLatestDialog());
        // Deleting the only line empties the cart, and an empty cart is refused at checkout with
        // its own toast.
        assertEquals("0 " + cart.getString(R.string.strTitleCartTab), text(cart, R.id.lblTitleCart));
        assertEquals("Points 0.00", text(cart, R.id.lblTotalMoney));
        click(cart, R.id.lblControlRight);
        assertEquals(cart.getString(R.string.strPlzAddProductToCart), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    /** Logs in from the login screen and waits for Settings to show the balance. */
    static SettingActivity login(String user, String password, final String balance) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.lbluserName, user);
        type(login, R.id.lblPassword, password);
        click(login, R.id.btnLogin);
        final SettingActivity setting = next(login, SettingActivity.class);
        // Settings fills in the balance after the screen starts, so the test waits for it. The
        // caller passes the expected balance as a string, such as "300".
        waitUntil("balance " + balance, new Callable<Boolean>() {
            public Boolean call() {
                return balance.equals(text(setting, R.id.lblPointstodisplay));
            }
        });
        return setting;
    }

    /**
     * Clicks the redeem entry in Settings and returns the product list once its adapter is set.
     */
    private static ListProductActivity openList(SettingActivity setting) {
        click(setting, R.id.layoutRedeemPoints);
        return loaded(next(setting, ListProductActivity.class));
    }

    /**
     * Waits only for the adapter to exist, not for any row count, which is all that row() needs to
     * build rows.
     */
    private static ListProductActivity loaded(final ListProductActivity list) {
        waitUntil("products", new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) list.findViewById(R.id.lsvProduct)).getAdapter() != null;
            }
        });
        return list;
    }

    /** The row at position, built by the list's adapter as the list builds it. */
    static View row(Activity activity, int listId, int position) {
        ListView lsv = (ListView) activity.findViewById(listId);
        // Passing null as convertView asks the adapter for a newly built row, not a recycled one.
        // The row is not attached to the list, so clicks on it act through the listeners the
        // adapter set while binding it.
        return lsv.getAdapter().getView(position, null, lsv);
    }

    static void clickRow(Activity activity, int listId, int position, int viewId) {
        row(activity, listId, position).findViewById(viewId).performClick();
        // Idling the main looper runs whatever the click posted, such as a toast or a started
        // screen, before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a new row on each call, so the text is what the adapter binds for that position at
     * the moment of the call.
     */
    static String rowText(Activity activity, int listId, int position, int viewId) {
        return ((TextView) row(activity, listId, position).findViewById(viewId)).getText().toString();
    }

    static void confirm(AlertDialog dialog) {
        // Clicks the dialog's positive button and then runs the posted work, the same way clickRow
        // does.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        // The view must be a TextView; any other kind throws a ClassCastException here.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
