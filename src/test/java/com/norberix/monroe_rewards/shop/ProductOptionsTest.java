/*
 * Tests the options dialog of products with variations, where one spinner per attribute picks a
 * value. OK then does one of three things: it puts the matching variation in the cart and switches
 * to the cart tab, it raises an alert when no variation matches, or it opens the matching
 * variation's details. choose finds the attribute's row by its name label and sets the spinner,
 * then drains the main looper so the selection is handled. Controller.yourCart is read directly to
 * see what was added.
 */
package com.norberix.monroe_rewards.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.controller.Controller;
import com.norberix.monroe_rewards.view.TabHomeActivity;
import com.norberix.monroe_rewards.view.activity.tabcart.CartActivity;
import com.norberix.monroe_rewards.view.activity.tabhome.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

public class ProductOptionsTest extends ShopTest {

    /** Picks the value in the options dialog's spinner for the attribute of that name. */
    static void choose(Dialog options, String attribute, String value) {
        ListView list = (ListView) options.findViewById(R.id.lsvOption);
        // Only the rows the list has laid out are searched, so the attribute's row must be on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (attribute.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString())) {
                Spinner spinner = (Spinner) list.getChildAt(i).findViewById(R.id.spSize);
                for (int j = 0; j < spinner.getCount(); j++) {
                    // The spinner's items are compared with equals, so the value must match an
                    // item exactly.
                    if (value.equals(spinner.getItemAtPosition(j))) {
                        spinner.setSelection(j);
                        shadowOf(Looper.getMainLooper()).idle();
                        return;
                    }
                }
            }
        }
        // An attribute or value that is not found fails the test with both named.
        throw new AssertionError(attribute + " " + value);
    }

    @Test
    public void theChosenOptionsPutTheirVariationInTheCartAndOpenIt() {
        final TabHomeActivity tabs = openShop();
        HomeActivity home = home(tabs);
        // Two taps move the new-products pager forward; page then looks for Work Cap among the
        // pages it holds.
        tap(home.findViewById(R.id.btnNextNew));
        tap(home.findViewById(R.id.btnNextNew));
        // Buy now on a product with options opens the options dialog instead of adding to the
        // cart.
        tap(page((ViewPager) home.findViewById(R.id.newProductPager), "Work Cap").findViewById(R.id.llBuyNow));
        Dialog options = ShadowDialog.getLatestDialog();
        choose(options, "Color", "Red");
        tap(options.findViewById(R.id.tvOk));
        // Tab 2 is the cart; the switch is polled because it follows the backend's answer.
        waitUntil("the cart tab", new Callable<Boolean>() {
            public Boolean call() {
                return tabs.getTabHost().getCurrentTab() == 2;
            }
        });
        assertEquals(CartActivity.class, child(tabs).getClass());
        assertFalse(options.isShowing());
        assertEquals(1, Controller.yourCart.size());
        // The cart holds the variation's own id, and its name joins the product and option as
        // "Work Cap - Red".
        assertEquals("1061", Controller.yourCart.get(0).getProduct().getProductID());
        assertEquals("Work Cap - Red", Controller.yourCart.get(0).getProduct().getProductName());
        // The cart tab's badge counts the one item.
        assertEquals("1", ((TextView) tabs.getTabWidget().getChildTabViewAt(2).findViewById(R.id.lblCartQuantity)).getText().toString());
    }

    @Test
    public void optionsWithoutAVariationSaySoAndAMatchOpensItsDetails() {
        final TabHomeActivity tabs = openShop();
        HomeActivity home = home(tabs);
        tap(home.findViewById(R.id.btnHotProduct));
        ViewPager hot = (ViewPager) home.findViewById(R.id.hotProductPager);
        for (int i = 0; i < 3; i++) {
            tap(home.findViewById(R.id.btnNextHot));
        }
        // Tapping the hot product's page itself also opens the options dialog here.
        tap(page(hot, "Work T-Shirt"));
        final Dialog options = ShadowDialog.getLatestDialog();
        choose(options, "Size", "L");
        // No variation is L and White, so OK gives an alert and the home screen stays.
        choose(options, "Color", "White");
        tap(options.findViewById(R.id.tvOk));
        waitUntil("the alert", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.message_no_product_option), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertEquals(HomeActivity.class, child(tabs).getClass());

        choose(options, "Color", "Black");
        // The list binds its rows again on a data change; the chosen size stays.
        ((BaseAdapter) ((ListView) options.findViewById(R.id.lsvOption)).getAdapter()).notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        tap(options.findViewById(R.id.tvOk));
        // The dialog closes once a match is found and its details open.
        waitUntil("the variation's details", new Callable<Boolean>() {
            public Boolean call() {
                return !options.isShowing();
            }
        });
        // With two options the name joins them after the product, as "Work T-Shirt - L, Black",
        // and the price shows two decimals.
        assertEquals("Work T-Shirt - L, Black", ((TextView) child(tabs).findViewById(R.id.lbltitle)).getText().toString());
        assertEquals("Points: 550.00", ((TextView) child(tabs).findViewById(R.id.lblPrice)).getText().toString());
        // Opening details puts nothing in the cart.
        assertEquals(0, Controller.yourCart.size());
    }
}
