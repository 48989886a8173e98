/*
 * Robolectric tests that walk the home tab's catalogue, from the category list through the
 * sub-category and product lists to a product's details and its comments. Each test opens the
 * shop, then moves with tap and pick, which drain the main looper after every action so the screen
 * a click starts is in place before the next step. The screen under test is always read as the top
 * of the current tab's group through child. The rows and text helpers turn lists and labels into
 * strings to compare with the backend's data, and waitUntil polls until that data has arrived.
 */
package com.norberix.monroe_rewards.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.view.TabHomeActivity;
import com.norberix.monroe_rewards.view.activity.ProductDetailActivity;
import com.norberix.monroe_rewards.view.activity.tabhome.HomeActivity;
import com.norberix.monroe_rewards.view.activity.tabhome.ListCategoryActivity;
import com.norberix.monroe_rewards.view.activity.tabhome.ListProductActivity;
import com.norberix.monroe_rewards.view.activity.tabhome.ListSubCategoryActivity;
import com.norberix.monroe_rewards.view.activity.tabsetting.LoginActivity;
import com.norberix.monroe_rewards.view.widget.pulltorefreshlistview.PullToRefreshView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Inherits openShop, home, page, tap, leave and child from ShopTest; the helpers here are static
 * so the other shop tests can call them too.
 */
public class CatalogueJobsTest extends ShopTest {

    /** Waits until the list shows rows, then gives the names they show. */
    static String rows(final ListView list) {
        // A list with only its header and footer rows still has an adapter, so this waits for a
        // data row: with one header and one footer, a count of 2 means empty and 3 means one row.
        waitUntil("rows", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        StringBuilder names = new StringBuilder();
        Adapter adapter = list.getAdapter();
        // Adapter positions include header and footer rows, so the loop starts after the headers
        // and stops before the footers.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            // A null recycled view asks the adapter to build the row anew, so rows that are
            // scrolled off screen are read as well.
            View row = adapter.getView(i, null, list);
            // Category, product and comment rows each carry a different label, so trying all three
            // ids lets one helper read every list here; a row holding more than one of them adds
            // each.
            for (int id : new int[] { R.id.lblCategoryName, R.id.lblProductName, R.id.lblDetailComment }) {
                if (row.findViewById(id) != null) {
                    // A separator goes only between names, so three categories read as "Tools,
                    // Merchandise, Lubricants"; a name that holds a comma can't be told apart from
                    // two names.
                    names.append(names.length() > 0 ? ", " : "").append(((TextView) row.findViewById(id)).getText());
                }
            }
        }
        return names.toString();
    }

    static String rows(Activity screen, int listId) {
        return rows((ListView) screen.findViewById(listId));
    }

    /**
     * The position is an adapter position and counts header rows; the click is followed by
     * draining the main looper so that any screen it opens is already shown.
     */
    static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * home first waits for the home products; the hot product must be on one of the pages the
     * hot-product pager currently holds, because page only searches those.
     */
    static ProductDetailActivity details(TabHomeActivity tabs, String hotProduct) {
        HomeActivity home = home(tabs);
        tap(home.findViewById(R.id.btnHotProduct));
        tap(page((ViewPager) home.findViewById(R.id.hotProductPager), hotProduct));
        return (ProductDetailActivity) child(tabs);
    }

    @Test
    public void categoriesLeadThroughSubLevelsToTheirProducts() {
        TabHomeActivity tabs = openShop();
        // The home screen's left header button opens the top-level category list in the same tab.
        tap(home(tabs).findViewById(R.id.btnControlLeft));
        ListCategoryActivity top = (ListCategoryActivity) child(tabs);
        assertEquals("Tools, Merchandise, Lubricants", rows(top, R.id.lsvCategory));
        // Position 0 is Tools, which has sub-categories, so a sub-category list opens with the
        // category name as its title.
        pick((ListView) top.findViewById(R.id.lsvCategory), 0);
        ListSubCategoryActivity tools = (ListSubCategoryActivity) child(tabs);
        assertEquals("Tools", text(tools, R.id.lblTitleScreen));
        assertEquals("Hand Tools, Power Tools", rows(tools, R.id.lsvCategory));
        // Position 1 is Power Tools, which holds products, so the product list opens next.
        pick((ListView) tools.findViewById(R.id.lsvCategory), 1);
        ListProductActivity power = (ListProductActivity) child(tabs);
        assertEquals("Power Tools", text(power, R.id.lblTitleScreen));
        assertEquals("Cordless Drill, Angle Grinder, Digital Multimeter", rows(power, R.id.lsvProduct));
        // Buy now without a login: no balance is stored, so the purchase is refused.
        ListView products = (ListView) power.findViewById(R.id.lsvProduct);
        tap(products.getAdapter().getView(0, null, products).findViewById(R.id.llBuyNow));
        assertEquals(power.getString(R.string.toast_msg_less_point), ShadowToast.getTextOfLatestToast());
        // Leaving the product list brings back the same sub-category screen instance, not a new
        // one.
        leave(power);
        assertEquals(tools, child(tabs));
    }

    @Test
    public void backLeavesEachLevelAndATopLevelLeafListsItsProducts() {
        TabHomeActivity tabs = openShop();
        tap(home(tabs).findViewById(R.id.btnControlLeft));
        ListCategoryActivity top = (ListCategoryActivity) child(tabs);
        // Called only for its wait, so the pick below finds the categories loaded.
        rows(top, R.id.lsvCategory);
        // Merchandise, at position 1, has a single sub-category, Apparel.
        pick((ListView) top.findViewById(R.id.lsvCategory), 1);
        ListSubCategoryActivity merchandise = (ListSubCategoryActivity) child(tabs);
        assertEquals("Apparel", rows(merchandise, R.id.lsvCategory));
        leave(merchandise);
        // Two backs from the sub-category level return the tab to the home screen.
        leave((ListCategoryActivity) child(tabs));
        assertEquals(HomeActivity.class, child(tabs).getClass());

        tap(home(tabs).findViewById(R.id.btnControlLeft));
        top = (ListCategoryActivity) child(tabs);
        rows(top, R.id.lsvCategory);
        // Lubricants has no sub-categories, so picking it opens its product list at once.
        pick((ListView) top.findViewById(R.id.lsvCategory), 2);
        assertEquals("Engine Oil 5W-30 4 L, Chain Lube Spray, Gear Oil 1 L", rows(child(tabs), R.id.lsvProduct));
        pick((ListView) child(tabs).findViewById(R.id.lsvProduct), 1);
        assertEquals("Chain Lube Spray", text(child(tabs), R.id.lblProductName));
        // Leaving the product's details returns to the product list; the back key there must then
        // reach the same category list instance, once the looper has run.
        leave(child(tabs));
        child(tabs).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(top, child(tabs));
    }

    @Test
    public void detailsShowImagesInformationOtherProductsAndComments() {
        TabHomeActivity tabs = openShop();
        ProductDetailActivity details = details(tabs, "Socket Set 40 pc");
        // The product has a single image, so the image pager holds one page.
        assertEquals(1, ((ViewPager) details.findViewById(R.id.pagerProductImages)).getAdapter().getCount());
        assertEquals("Socket Set 40 pc", text(details, R.id.lbltitle));
        // The price shows two decimals, so 1200 points read as "Points: 1200.00".
        assertEquals("Points: 1200.00", text(details, R.id.lblPrice));
        assertTrue(text(details, R.id.tvDescription).startsWith("Forty chrome-vanadium sockets"));

        tap(details.findViewById(R.id.btnOtherProduct));
        PullToRefreshView others = (PullToRefreshView) details.findViewById(R.id.lsvOtherProduct);
        assertEquals("Torque Wrench, Screwdriver Kit", rows(others.getRefreshableView()));
        // A press at y 10, a move to y 400 after 50 ms and a release after 100 ms make a downward
        // drag on the list.
        long t = SystemClock.uptimeMillis();
        others.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        others.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        others.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        // Position 0 of the pull-to-refresh list is its refresh header row, whose first child is
        // the status label.
        TextView label = (TextView) ((ViewGroup) others.getRefreshableView().getAdapter().getView(0, null, null)).getChildAt(0);
        assertEquals("Refreshing...", label.getText().toString());
        // Running the looper one second ahead lets the refresh end, which hides the label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, label.getVisibility());

        tap(details.findViewById(R.id.btnComment));
        // The two stored comments read as one string; the first holds a comma of its own.
        assertEquals("Good set, the case closes well., Customers like it.", rows(details, R.id.lsvCommentProduct));

        tap(details.findViewById(R.id.btnOtherProduct));
        // Position 1 is the first product row, since the refresh header takes position 0, so this
        // opens Torque Wrench.
        pick(others.getRefreshableView(), 1);
        assertEquals("Torque Wrench", text(child(tabs), R.id.lblProductName));
    }

    @Test
    public void aCommentNeedsALoginAndTextAndIsThenListed() {
        TabHomeActivity tabs = openShop();
        ProductDetailActivity details = details(tabs, "Socket Set 40 pc");
        tap(details.findViewById(R.id.btnComment));
        // Adding a comment before any login only shows the login toast.
        tap(details.findViewById(R.id.btnAddNewCommand));
        assertEquals(details.getString(R.string.login), ShadowToast.getTextOfLatestToast());

        // Tab 4 holds the login screen.
        tap(tabs.getTabWidget().getChildTabViewAt(4));
        LoginActivity login = (LoginActivity) child(tabs);
        type(login, R.id.lbluserName, "5550000002");
        type(login, R.id.lblPassword, "secret2");
        tap(login.findViewById(R.id.btnLogin));
        // The login is done once the backend has issued a token to that user and the app has
        // stored a non-empty access token.
        waitUntil("login", new Callable<Boolean>() {
            public Boolean call() {
                return backend.user("5550000002").has("token") && GlobalValue.prefs.getStringValue("PREF_SETTING_USER_ACCESS_TOKEN").length() > 0;
            }
        });
        tap(tabs.getTabWidget().getChildTabViewAt(0));
        // Back on tab 0 the details screen is reached again from the home screen, now with the
        // stored login.
        details = details(tabs, "Socket Set 40 pc");
        tap(details.findViewById(R.id.btnComment));
        tap(details.findViewById(R.id.btnAddNewCommand));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sending the comment dialog while its text is empty gives an alert, not a request.
        tap(dialog.findViewById(R.id.btnSendComment));
        assertEquals(details.getString(R.string.message_comment), alert());
        ((EditText) dialog.findViewById(R.id.txtCommentContent)).setText("Sturdy and complete.");
        tap(dialog.findViewById(R.id.btnSendComment));
        final ListView comments = (ListView) details.findViewById(R.id.lsvCommentProduct);
        // Two comments were there before, so a count of 3 means the new one has been loaded; it
        // lies last, at position 2.
        waitUntil("the new comment", new Callable<Boolean>() {
            public Boolean call() {
                return comments.getAdapter().getCount() == 3;
            }
        });
        View row = comments.getAdapter().getView(2, null, comments);
        assertEquals("Sturdy and complete.", ((TextView) row.findViewById(R.id.lblDetailComment)).getText().toString());
        // The new row shows the logged-in user's full name next to the text.
        assertEquals("Mike Mechanic", ((TextView) row.findViewById(R.id.lblFullName)).getText().toString());
    }

    /**
     * The latest dialog must be an AlertDialog; its text is read from the platform's message view.
     */
    static String alert() {
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }
}
