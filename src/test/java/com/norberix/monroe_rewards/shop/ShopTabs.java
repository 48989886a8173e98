package com.norberix.monroe_rewards.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.framework.View.AbstractTabGroup;
import com.norberix.monroe_rewards.AppTest;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.view.TabHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Opens the shop as the push notification does and reaches the screens inside its tabs. */
public abstract class ShopTabs extends AppTest {

    protected static TabHomeActivity openShop() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabHomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return Robolectric.buildActivity(TabHomeActivity.class, intent).setup().get();
    }

    /** Shows the tab; a tab shown again starts anew from its first screen. */
    protected static AbstractTabGroup group(TabHomeActivity shop, int tab) {
        shop.setCurrentTab(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return (AbstractTabGroup) shop.getLocalActivityManager().getActivity(String.valueOf(tab));
    }

    /** The screen on top of the tab's group. */
    protected static Activity top(TabHomeActivity shop, int tab) {
        return group(shop, tab).getLocalActivityManager().getCurrentActivity();
    }

    /** The texts of the view id in each row of the list. */
    protected static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list).findViewById(id);
            if (row != null) {
                texts.add(((TextView) row).getText().toString());
            }
        }
        return texts;
    }

    /** Buy now on the product's row, once the list shows it. */
    protected static void buy(final ListView list, final String name) {
        waitUntil(name + " listed", new Callable<Boolean>() {
            public Boolean call() {
                return rows(list, R.id.lblProductName).contains(name);
            }
        });
        ListAdapter products = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < products.getCount(); i++) {
            View row = products.getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.lblProductName)).getText().toString())) {
                row.findViewById(R.id.llBuyNow).performClick();
            }
        }
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
