/*
 * Tests the search screen reached from the home tab and the promotions tab, covering their sort
 * dialog, pull down to refresh and pull up for the next page. Helpers drive the screens as a user
 * would. enter types a keyword and presses Enter. sort opens the sort dialog through the right
 * header button and clicks an item. pull dispatches a drag in steps of at most 10 pixels. label
 * reads the refresh row at a list position. Row texts come from ShopTabs.rows, which skips rows
 * without a product name.
 */
package com.norberix.monroe_rewards.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.view.TabHomeActivity;
import com.norberix.monroe_rewards.view.activity.tabhome.HomeActivity;
import com.norberix.monroe_rewards.view.activity.tabpromotion.PromotionActivity;
import com.norberix.monroe_rewards.view.activity.tabsearch.SearchActivity;
import com.norberix.monroe_rewards.view.widget.pulltorefreshlistview.PullToRefreshView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class SearchPromotionTest extends ShopTabs {

    @Test
    public void searchFromHomeListsTheMatchesAndSortsThem() {
        TabHomeActivity shop = openShop();
        // The right header button on home opens search in the same tab group.
        click(top(shop, 0), R.id.btnControlRight);
        SearchActivity search = (SearchActivity) top(shop, 0);

        // Searching with an empty field and with only spaces give two different toasts.
        click(search, R.id.btnControlRight);
        assertEquals(search.getString(R.string.SearchNodata), ShadowToast.getTextOfLatestToast());
        enter(search, "   ");
        assertEquals(search.getString(R.string.SearchErorr), ShadowToast.getTextOfLatestToast());

        final ListView list = ((PullToRefreshView) search.findViewById(R.id.lsvProductSearch)).getRefreshableView();
        enter(search, "oil");
        waitUntil("the matches", new Callable<Boolean>() {
            public Boolean call() {
                return rows(list, R.id.lblProductName).size() == 2;
            }
        });
        assertEquals(Arrays.asList("Engine Oil 5W-30 4 L", "Gear Oil 1 L"), rows(list, R.id.lblProductName));
        // Pulling the results down ends at once and keeps them.
        pull(search.findViewById(R.id.lsvProductSearch), 10, 400);
        // Position 0 is the refresh header row; its label is hidden once the pull has ended.
        assertEquals(View.GONE, label(list, 0).getVisibility());
        assertEquals(Arrays.asList("Engine Oil 5W-30 4 L", "Gear Oil 1 L"), rows(list, R.id.lblProductName));
        // Item 1 reverses the two matches, item 0 restores them, and item 2 also puts Engine Oil
        // first.
        sort(search, 1);
        assertEquals(Arrays.asList("Gear Oil 1 L", "Engine Oil 5W-30 4 L"), rows(list, R.id.lblProductName));
        sort(search, 0);
        assertEquals(Arrays.asList("Engine Oil 5W-30 4 L", "Gear Oil 1 L"), rows(list, R.id.lblProductName));
        sort(search, 1);
        sort(search, 2);
        assertEquals(Arrays.asList("Engine Oil 5W-30 4 L", "Gear Oil 1 L"), rows(list, R.id.lblProductName));

        // Buy adds what is in stock only.
        buy(list, "Gear Oil 1 L");
        enter(search, "grinder");
        // Angle Grinder is not in stock, so buy now only shows a toast and the cart keeps just
        // Gear Oil.
        buy(list, "Angle Grinder");
        assertEquals("Product not available!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, search.getController().getYourCart().size());
        assertEquals("Gear Oil 1 L", search.getController().getYourCart().get(0).getProduct().getProductName());

        // The left button returns the home tab to its home screen.
        click(search, R.id.btnControlLeft);
        assertEquals(HomeActivity.class, top(shop, 0).getClass());
    }

    @Test
    public void promotionsComeSortedByDiscountAndPullingDownReloadsThem() {
        TabHomeActivity shop = openShop();
        // Tab 1 holds the promotions.
        PromotionActivity promotion = (PromotionActivity) top(shop, 1);
        PullToRefreshView pull = (PullToRefreshView) promotion.findViewById(R.id.lsvPromotion);
        final ListView list = pull.getRefreshableView();
        waitUntil("the promotions", new Callable<Boolean>() {
            public Boolean call() {
                return rows(list, R.id.lblProductName).size() == 5;
            }
        });
        List<String> byDiscount = Arrays.asList("Work T-Shirt", "Torque Wrench", "Cordless Drill", "Engine Oil 5W-30 4 L",
                "Digital Multimeter");
        assertEquals(byDiscount, rows(list, R.id.lblProductName));

        // Item 0 orders the promotions by name, from Cordless Drill to Work T-Shirt.
        sort(promotion, 0);
        assertEquals(Arrays.asList("Cordless Drill", "Digital Multimeter", "Engine Oil 5W-30 4 L", "Torque Wrench",
                "Work T-Shirt"), rows(list, R.id.lblProductName));
        sort(promotion, 1);
        assertEquals(Arrays.asList("Work T-Shirt", "Engine Oil 5W-30 4 L", "Digital Multimeter", "Torque Wrench",
                "Cordless Drill"), rows(list, R.id.lblProductName));
        // The list lies at its top: pulling it down reloads the promotions, in their first order.
        pull(pull, 10, 400);
        waitUntil("the promotions again", new Callable<Boolean>() {
            public Boolean call() {
                return rows(list, R.id.lblProductName).size() == 5;
            }
        });
        // The reloaded list is back in its first order, so the earlier sort is dropped.
        assertEquals(byDiscount, rows(list, R.id.lblProductName));
    }

    @Test
    public void pullingUpAppendsTheNextPage() throws Exception {
        // The backend's product array is changed in place, so the next responses include the ten
        // additions.
        JSONArray products = backend.products();
        for (int i = 0; i < 10; i++) {
            // Each copy is made through its JSON text, so changing its id, from "900" to "909",
            // and its title leaves the original product as it was.
            products.put(new JSONObject(products.getJSONObject(1).toString()).put("id", "90" + i).put("title", "Promo " + i));
        }
        TabHomeActivity shop = openShop();
        PullToRefreshView pull = (PullToRefreshView) top(shop, 1).findViewById(R.id.lsvPromotion);
        final ListView list = pull.getRefreshableView();
        waitUntil("the first page", new Callable<Boolean>() {
            public Boolean call() {
                // The first page shows ten promotions.
                return rows(list, R.id.lblProductName).size() == 10;
            }
        });
        // Dragged up until the list's end comes into view and past it, while the backend fails.
        Object price = products.getJSONObject(0).remove("promotion_price");
        // Each pull drags from y 350 up to y 10; four of them reach the list's end and pull past
        // it.
        for (int i = 0; i < 4; i++) {
            pull(pull, 350, 10);
        }
        waitForToast(pull.getContext().getString(R.string.message_server_error));
        // The last position is the footer's refresh row; its label is hidden after the failed
        // load.
        assertEquals(View.GONE, label(list, list.getCount() - 1).getVisibility());
        // The next pull up asks for the failed page again.
        products.getJSONObject(0).put("promotion_price", price);
        for (int i = 0; i < 4; i++) {
            pull(pull, 350, 10);
        }
        waitUntil("the second page", new Callable<Boolean>() {
            public Boolean call() {
                // The retried page adds five rows to the first ten.
                return rows(list, R.id.lblProductName).size() == 15;
            }
        });
    }

    @Test
    public void sortingBeforeThePromotionsLoadedChangesNothing() {
        // With the backend stopped the promotions never load, and sorting the empty list leaves it
        // empty.
        backend.stop();
        TabHomeActivity shop = openShop();
        PromotionActivity promotion = (PromotionActivity) top(shop, 1);
        sort(promotion, 2);
        assertEquals(0, rows(((PullToRefreshView) promotion.findViewById(R.id.lsvPromotion)).getRefreshableView(),
                R.id.lblProductName).size());
    }

    /** The refresh label row at the list's top (position 0) or end. */
    private static View label(ListView list, int position) {
        // The label is the first child of the row at that position.
        return ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(0);
    }

    private static void enter(Activity search, String keyword) {
        type(search, R.id.lblKeyword, keyword);
        // Enter on the keyword field starts the search.
        search.findViewById(R.id.lblKeyword).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sort(Activity screen, int which) {
        click(screen, R.id.btnControlRight);
        // The latest alert dialog is the sort dialog the right button just opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger across the view, from one height to another. */
    private static void pull(View view, int from, int to) {
        // Every event carries the same time, so only positions tell the drag apart.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        for (int y = from; y != to; ) {
            // Each move goes at most 10 pixels toward the target and the last one lands on it
            // exactly, so the loop ends: from 350 to 10 takes 34 moves, and from 10 to 400 takes
            // 39.
            y += Integer.signum(to - y) * Math.min(10, Math.abs(to - y));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, to, 0));
    }
}
