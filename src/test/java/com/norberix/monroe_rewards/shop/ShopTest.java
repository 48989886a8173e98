package com.norberix.monroe_rewards.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.norberix.monroe_rewards.AppTest;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.view.TabHomeActivity;
import com.norberix.monroe_rewards.view.activity.tabhome.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Base of the shop's job tests: the shop starts as the push notification starts it. */
public abstract class ShopTest extends AppTest {

    static TabHomeActivity openShop() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), TabHomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return Robolectric.buildActivity(TabHomeActivity.class, push).setup().get();
    }

    /** Waits for the home screen's products from the backend. */
    static HomeActivity home(TabHomeActivity tabs) {
        final HomeActivity home = (HomeActivity) child(tabs);
        waitUntil("home products", new Callable<Boolean>() {
            public Boolean call() {
                return page((ViewPager) home.findViewById(R.id.newProductPager), "Screwdriver Kit") != null;
            }
        });
        return home;
    }

    /** The pager's page (among those it holds) that shows the product. */
    static View page(ViewPager pager, String product) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView name = (TextView) pager.getChildAt(i).findViewById(R.id.lblProductName);
            if (name != null && product.contentEquals(name.getText())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the screen's left header button. */
    static void leave(Activity screen) {
        tap(screen.findViewById(R.id.btnControlLeft));
    }

    /** The screen on top of the current tab's group. */
    static Activity child(TabHomeActivity tabs) {
        ActivityGroup group = (ActivityGroup) tabs.getLocalActivityManager().getCurrentActivity();
        return group.getLocalActivityManager().getCurrentActivity();
    }
}
