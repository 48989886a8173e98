/*
 * Drives the shop's tab screen and home screen through taps and checks what they show against the
 * backend's data: product names, ids, counts and prices asserted here are those of that data. Each
 * test starts from openShop, reaches screens through home and child, and takes pager pages by
 * product title with page. Cart checks read Controller.yourCart directly. One test edits a product
 * through backend.products() before openShop, so the screens are built from the changed record.
 */
package com.norberix.monroe_rewards.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.controller.Controller;
import com.norberix.monroe_rewards.view.TabHomeActivity;
import com.norberix.monroe_rewards.view.activity.ProductDetailActivity;
import com.norberix.monroe_rewards.view.activity.tabcart.CartActivity;
import com.norberix.monroe_rewards.view.activity.tabhome.HomeActivity;
import com.norberix.monroe_rewards.view.activity.tabnews.NewsActivity;
import com.norberix.monroe_rewards.view.activity.tabpromotion.PromotionActivity;
import com.norberix.monroe_rewards.view.activity.tabsearch.SearchActivity;
import com.norberix.monroe_rewards.view.activity.tabsetting.LoginActivity;
import com.norberix.monroe_rewards.view.tabscreen.TabHomeScreen;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

public class TabsAndHomeTest extends ShopTest {

    /**
     * Walks all five tabs, then buys from two home pagers, checking that the cart tab's badge
     * counts cart lines and not units.
     */
    @Test
    public void eachTabOpensItsFirstScreenAndTheBadgeFollowsTheCart() {
        TabHomeActivity tabs = openShop();
        Class<?>[] first = { HomeActivity.class, PromotionActivity.class, CartActivity.class, NewsActivity.class, LoginActivity.class };
        // Walking from the last tab to the first means each tap after the first lands on a tab
        // other than the one just shown. The loop ends on the home tab, which the rest of the test
        // uses.
        for (int i = first.length - 1; i >= 0; i--) {
            tap(tabs.getTabWidget().getChildTabViewAt(i));
            assertEquals(first[i], child(tabs).getClass());
            for (int j = 0; j < first.length; j++) {
                TextView title = (TextView) tabs.getTabWidget().getChildTabViewAt(j).findViewById(R.id.title);
                // Only the selected tab's title uses primary_text; the other four use
                // tab_text_non_selected.
                assertEquals(tabs.getResources().getColor(i == j ? R.color.primary_text : R.color.tab_text_non_selected),
                        title.getCurrentTextColor());
            }
        }
        // Tab 2 is the cart tab in the array above; its badge starts at "0".
        TextView badge = (TextView) tabs.getTabWidget().getChildTabViewAt(2).findViewById(R.id.lblCartQuantity);
        assertEquals("0", badge.getText().toString());
        HomeActivity home = home(tabs);
        View kit = page((ViewPager) home.findViewById(R.id.newProductPager), "Screwdriver Kit");
        tap(kit.findViewById(R.id.llBuyNow));
        // Two taps on the same product make one line with quantity 2, so the badge reads "1" here
        // and "2" after a second product; the last assertion checks that first line's quantity.
        tap(kit.findViewById(R.id.llBuyNow));
        assertEquals("1", badge.getText().toString());
        tap(page((ViewPager) home.findViewById(R.id.bestSellProduct), "Torque Wrench").findViewById(R.id.llBuyNow));
        assertEquals("2", badge.getText().toString());
        assertEquals(2, Controller.yourCart.get(0).getQuantity());
    }

    @Test
    public void homeShowsTheBackendsProductsBuysAndOpensThem() {
        TabHomeActivity tabs = openShop();
        HomeActivity home = home(tabs);
        // The three pagers are expected to hold 3 banner, 5 new and 5 hot products.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.bestSellProduct)).getAdapter().getCount());
        ViewPager fresh = (ViewPager) home.findViewById(R.id.newProductPager);
        assertEquals(5, fresh.getAdapter().getCount());
        assertEquals(5, ((ViewPager) home.findViewById(R.id.hotProductPager)).getAdapter().getCount());

        tap(page(fresh, "Angle Grinder").findViewById(R.id.llBuyNow));
        // An out-of-stock product raises a toast and leaves the cart empty.
        assertEquals("Product out of stock!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Controller.yourCart.size());
        tap(page(fresh, "Screwdriver Kit").findViewById(R.id.llBuyNow));
        assertEquals("103", Controller.yourCart.get(0).getProduct().getProductID());

        // Tapping the page itself, not its Buy Now button, opens the product's details inside the
        // home tab, with TabHomeScreen.instance as parent.
        tap(page(fresh, "Screwdriver Kit"));
        ProductDetailActivity details = (ProductDetailActivity) child(tabs);
        assertSame(TabHomeScreen.instance, details.getParent());
        assertEquals("Screwdriver Kit", ((TextView) details.findViewById(R.id.lblProductName)).getText().toString());
        // The details' left control leads back to home, and home's right control then shows the
        // search screen in the same tab.
        tap(details.findViewById(R.id.btnControlLeft));
        tap(home(tabs).findViewById(R.id.btnControlRight));
        assertEquals(SearchActivity.class, child(tabs).getClass());
    }

    @Test
    public void arrowsAndIndicatorsFollowThePagesAndTheDrawerListsBoth() {
        TabHomeActivity tabs = openShop();
        HomeActivity home = home(tabs);
        ViewPager fresh = (ViewPager) home.findViewById(R.id.newProductPager);
        View prev = home.findViewById(R.id.btnPrevNew);
        View next = home.findViewById(R.id.btnNextNew);
        assertEquals(View.INVISIBLE, prev.getVisibility());
        // Six taps on five pages: the extra taps leave the pager on index 4, where the next arrow
        // hides and the previous one shows.
        for (int i = 0; i < 6; i++) {
            tap(next);
        }
        assertEquals(4, fresh.getCurrentItem());
        assertEquals(View.INVISIBLE, next.getVisibility());
        assertEquals(View.VISIBLE, prev.getVisibility());
        // Moving the pager in code and then running the main looper's queued work checks that the
        // arrows follow page changes, not only taps.
        fresh.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, prev.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        // The hot button hides the new pager's container and shows the hot pager's.
        tap(home.findViewById(R.id.btnHotProduct));
        assertEquals(View.GONE, ((View) fresh.getParent()).getVisibility());
        assertEquals(View.VISIBLE, ((View) home.findViewById(R.id.hotProductPager).getParent()).getVisibility());

        tap(home.findViewById(R.id.imgControlDrawner));
        // A second of main-looper time lets the drawer finish opening before isOpened is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((SlidingDrawer) home.findViewById(R.id.slidingDrawerHomeScreen)).isOpened());
        ListView newList = (ListView) home.findViewById(R.id.lsvProductDetail);
        ListView hotList = (ListView) home.findViewById(R.id.lsvProductHotDetail);
        assertEquals(View.VISIBLE, newList.getVisibility());
        assertEquals(5, newList.getAdapter().getCount());
        // The drawer's hot button swaps its two lists the same way.
        tap(home.findViewById(R.id.btnHotProductSlide));
        assertEquals(View.GONE, newList.getVisibility());
        assertEquals(View.VISIBLE, hotList.getVisibility());
        // The first row is built straight from the adapter so its name and Buy Now button can be
        // used; it is expected to be Socket Set 40 pc, product 101.
        View row = hotList.getAdapter().getView(0, null, hotList);
        assertEquals("Socket Set 40 pc", ((TextView) row.findViewById(R.id.lblProductName)).getText().toString());
        tap(row.findViewById(R.id.llBuyNow));
        assertEquals("101", Controller.yourCart.get(0).getProduct().getProductID());
        // An item click on that row opens its details in the tab.
        hotList.performItemClick(row, 0, 0);
        assertEquals("Socket Set 40 pc", ((TextView) child(tabs).findViewById(R.id.lblProductName)).getText().toString());
    }

    @Test
    public void anEmptyPromotionPriceShowsThePlainPriceOnHomeAndInTheDetails() throws Exception {
        // No promotion sent as "" for the Torque Wrench, a banner and hot product.
        backend.products().getJSONObject(1).put("promotion_price", "");
        TabHomeActivity tabs = openShop();
        HomeActivity home = home(tabs);
        View banner = page((ViewPager) home.findViewById(R.id.bestSellProduct), "Torque Wrench");
        // With no promotion, the banner hides its promotion price and the hot page its discount.
        // The details then show the plain price, 2500.00, with the discount row gone.
        assertEquals(View.GONE, banner.findViewById(R.id.lblPromotionPrice).getVisibility());
        tap(home.findViewById(R.id.btnHotProduct));
        View hot = page((ViewPager) home.findViewById(R.id.hotProductPager), "Torque Wrench");
        assertEquals(View.GONE, hot.findViewById(R.id.lblDiscountPrice).getVisibility());

        tap(hot);
        ProductDetailActivity details = (ProductDetailActivity) child(tabs);
        assertEquals("Points: 2500.00", ((TextView) details.findViewById(R.id.lblPrice)).getText().toString());
        assertEquals(View.GONE, ((View) details.findViewById(R.id.lblDiscountprice).getParent()).getVisibility());
    }

    @Test
    public void theBannerScrollsOnWhenTheHomeScreenIsShownAgain() {
        HomeActivity home = home(openShop());
        final ViewPager banner = (ViewPager) home.findViewById(R.id.bestSellProduct);
        // The user leaves the home screen and comes back to it.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(home);
        system.callActivityOnResume(home);
        // Passes once the banner moves on its own to page 1 after the resume, showing its
        // automatic scrolling restarts when the screen comes back.
        waitUntil("the next banner", new Callable<Boolean>() {
            public Boolean call() {
                return banner.getCurrentItem() == 1;
            }
        });
    }
}
