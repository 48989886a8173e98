/*
 * Runs the shop's cart tab inside the tabbed home screen: items are bought from the promotions
 * tab, edited in the cart, checked out in two steps and paid with points. Each step reads the cart
 * tab's current top screen, which changes as the flow moves on, and waits for data the screens
 * load in the background. Results are checked on screen, in the cart badge, in saved preferences
 * and in the backend's user record.
 */
package com.norberix.monroe_rewards.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.Constant;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.view.TabHomeActivity;
import com.norberix.monroe_rewards.view.activity.tabcart.BankTranferPayment;
import com.norberix.monroe_rewards.view.activity.tabcart.CartActivity;
import com.norberix.monroe_rewards.view.activity.tabcart.CheckOut2Activity;
import com.norberix.monroe_rewards.view.activity.tabcart.CheckOutActivity;
import com.norberix.monroe_rewards.view.activity.tabhome.ListProductActivity;
import com.norberix.monroe_rewards.view.activity.tabsetting.ListHistoryActivity;
import com.norberix.monroe_rewards.view.widget.pulltorefreshlistview.PullToRefreshView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class CartTabTest extends ShopTabs {

    /**
     * Traced prices: the two items total 2150. Setting the oil to quantity 3 gives 3750 for 4
     * items, so the oil costs (3750 - 2150) / 2 = 800 and the multimeter 1350. Deleting the
     * multimeter leaves 3 × 800 = 2400, and paying takes the balance from 5000 to 2600.
     */
    @Test
    public void theCartTabPlacesTheOrderWithPoints() throws Exception {
        TabHomeActivity shop = openShop();
        logIn(shop, "5550000001", "secret1", "5000");
        buy(shop, "Engine Oil 5W-30 4 L");
        buy(shop, "Digital Multimeter");
        // The cart badge is a static field on TabHomeActivity, and it counts lines, not units: it
        // reads 1 later while the one line holds three.
        assertEquals("2", TabHomeActivity.lblCartQuantity.getText().toString());

        CartActivity cart = (CartActivity) top(shop, 2);
        ListView list = (ListView) cart.findViewById(R.id.lsvCart);
        assertEquals(Arrays.asList("Engine Oil 5W-30 4 L", "Digital Multimeter"), rows(list, R.id.lblProductName));
        assertEquals("Points 2150.00", text(cart, R.id.lblTotalMoney));
        row(list, 0).findViewById(R.id.txtQuantity).performClick();
        AlertDialog quantity = ShadowAlertDialog.getLatestAlertDialog();
        // Choice 2 is quantity 3, which takes the item count from 2 to 4.
        shadowOf(quantity).clickOnItem(2);
        quantity.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4 Items in cart", text(cart, R.id.lblTitleCart));
        assertEquals("Points 3750.00", text(cart, R.id.lblTotalMoney));
        row(list, 1).findViewById(R.id.btnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Engine Oil 5W-30 4 L"), rows(list, R.id.lblProductName));
        assertEquals("Points 2400.00", text(cart, R.id.lblTotalMoney));
        assertEquals("1", TabHomeActivity.lblCartQuantity.getText().toString());

        // Checkout replaces the cart as the tab's top screen.
        click(cart, R.id.lblControlRight);
        final CheckOutActivity checkout = (CheckOutActivity) top(shop, 2);
        assertEquals("Dana", text(checkout, R.id.txtBillFirstName));
        assertEquals("12 Harbour Road", text(checkout, R.id.txtBillAddress));
        // The country spinner is filled in the background, and submit is clicked only after its
        // adapter is set.
        waitUntil("the countries", new Callable<Boolean>() {
            public Boolean call() {
                return ((Spinner) checkout.findViewById(R.id.spCountry)).getAdapter() != null;
            }
        });
        // The account's billing state and post code come filled in.
        assertEquals("Maharashtra", text(checkout, R.id.txtBillState));
        assertEquals("400001", text(checkout, R.id.txtBillZipcode));
        click(checkout, R.id.btnSubmit);

        final CheckOut2Activity step2 = (CheckOut2Activity) top(shop, 2);
        // Step 2 shows the same 2400 total, written with a colon after Points, unlike the cart.
        assertEquals("Points: 2400.00", text(step2, R.id.lblAmout));
        waitUntil("the payment methods", new Callable<Boolean>() {
            public Boolean call() {
                return step2.findViewById(R.id.btnConfirm).isEnabled();
            }
        });
        // The cart group hands a result for step 2 on to it while it is the group's screen.
        ReflectionHelpers.callInstanceMethod(group(shop, 2), "onActivityResult",
                ClassParameter.from(int.class, Constant.REQUESTCODE_CHECKOUT2ACTIVITY),
                ClassParameter.from(int.class, Activity.RESULT_CANCELED), ClassParameter.from(android.content.Intent.class, null));
        assertTrue(ShadowLog.getLogsForTag("CheckOut2Activity").toString().contains("request code: 201"));

        click(step2, R.id.btnConfirm);
        waitUntil("the payment screen", new Callable<Boolean>() {
            public Boolean call() {
                return top(shop, 2) instanceof BankTranferPayment;
            }
        });
        Activity bank = top(shop, 2);
        // The first order stored in the backend is shown with code ORNO1001.
        assertEquals("ORNO1001", text(bank, R.id.txt_code));
        assertEquals("Pay using my Points", text(bank, R.id.txt_pm));
        JSONObject user = backend.user("5550000001");
        // 5000 - 2400 = 2600 points left.
        assertEquals(2600, user.getInt("points"));
        JSONArray lines = user.getJSONArray("orders").getJSONObject(0).getJSONArray("products");
        assertEquals(1, lines.length());
        // Only the oil line remains: product 109 at quantity 3.
        assertEquals("109", lines.getJSONObject(0).getString("product_id"));
        assertEquals(3, lines.getJSONObject(0).getInt("quantity"));
        JSONObject order = user.getJSONArray("orders").getJSONObject(0);
        assertEquals("IN", order.getString("b_country"));
        assertEquals("Maharashtra", order.getString("b_state"));
        assertEquals("400001", order.getString("b_zip"));
        // Paying resets the cart badge to 0 and saves the points used, 2400, in preferences.
        assertEquals("0", TabHomeActivity.lblCartQuantity.getText().toString());
        assertEquals("2400", GlobalValue.prefs.getStringValue("PREF_SETTING_TOTAL_POINTS_USED_TEMP"));
        // Next shows the order history in the tab.
        click(bank, R.id.btnControlRight);
        assertTrue(top(shop, 2) instanceof ListHistoryActivity);
    }

    /**
     * Payment is refused in turn for an empty cart, for a signed-out user, and for a 300-point
     * balance against the 800-point oil. Back from the cart must then return to the product list,
     * which loads all twelve products.
     */
    @Test
    public void paymentNeedsItemsALoginAndEnoughPointsAndBackKeepsShopping() {
        TabHomeActivity shop = openShop();
        CartActivity cart = (CartActivity) top(shop, 2);
        click(cart, R.id.lblControlRight);
        assertEquals(cart.getString(R.string.strPlzAddProductToCart), ShadowToast.getTextOfLatestToast());
        buy(shop, "Engine Oil 5W-30 4 L");
        // A tab opened again starts anew from its first screen.
        cart = (CartActivity) top(shop, 2);
        click(cart, R.id.lblControlRight);
        assertEquals(cart.getString(R.string.login), ShadowToast.getTextOfLatestToast());
        logIn(shop, "5550000002", "secret2", "300");
        cart = (CartActivity) top(shop, 2);
        click(cart, R.id.lblControlRight);
        assertEquals("You have insufficient points to buy the products. Total Points :300", ShadowToast.getTextOfLatestToast());
        // A refused payment leaves the cart on top of the tab.
        assertTrue(top(shop, 2) instanceof CartActivity);

        // The back key on the cart returns to the product list in the same tab.
        cart.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        final ListView products = (ListView) top(shop, 2).findViewById(R.id.lsvProduct);
        assertTrue(top(shop, 2) instanceof ListProductActivity);
        waitUntil("the shop's products", new Callable<Boolean>() {
            public Boolean call() {
                return rows(products, R.id.lblProductName).size() == 12;
            }
        });
    }

    /**
     * Signs in from the top screen of tab 4 and waits until the stored total points match the
     * expected string, showing that the login's data has been saved.
     */
    private void logIn(TabHomeActivity shop, String user, String password, final String points) {
        Activity login = top(shop, 4);
        type(login, R.id.lbluserName, user);
        type(login, R.id.lblPassword, password);
        click(login, R.id.btnLogin);
        waitUntil("the points", new Callable<Boolean>() {
            public Boolean call() {
                return points.equals(GlobalValue.prefs.getStringValue("PREF_SETTING_TOTAL_POINTS"));
            }
        });
    }

    /** Buy now on the product's row in the promotions tab. */
    private static void buy(TabHomeActivity shop, String name) {
        // The promotions list sits inside a pull-to-refresh wrapper, so its inner ListView is
        // taken out before the product is looked up by name.
        buy(((PullToRefreshView) top(shop, 1).findViewById(R.id.lsvPromotion)).getRefreshableView(), name);
    }

    /**
     * Builds a new row for the position rather than using the one the list is showing.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
