/*
 * Checks that a category row handed back as convertView is rebound for its new item. The bag
 * drawable is shown for a category without an image, and it must be replaced when the row is
 * rebound to a category that has one. The test opens two sub-category lists and keeps a row from
 * the first. It then feeds that row to the second list's adapter and back again, comparing
 * drawables by their constant state.
 */
package com.norberix.monroe_rewards.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.view.TabHomeActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Rows that a list hands back as convertView, as it does when it scrolls, show their new item. */
public class AdapterRowsTest extends ShopTest {

    /**
     * Drawables loaded from the same resource share a constant state, so comparing states tells
     * whether the image shows that resource without comparing bitmaps.
     */
    static boolean shows(ImageView image, int drawable) {
        return image.getDrawable().getConstantState() == image.getContext().getDrawable(drawable).getConstantState();
    }

    @Test
    public void aCategoryRowReusedForACategoryWithoutAnImageShowsTheBagAndBack() {
        TabHomeActivity tabs = openShop();
        tap(home(tabs).findViewById(R.id.btnControlLeft));
        ListView top = (ListView) child(tabs).findViewById(R.id.lsvCategory);
        // The rows are read before picking so that the top categories are loaded. Position 0 opens
        // the tools categories here, and position 1 opens the merchandise ones later.
        CatalogueJobsTest.rows(top);
        CatalogueJobsTest.pick(top, 0);
        ListView tools = (ListView) child(tabs).findViewById(R.id.lsvCategory);
        assertEquals("Hand Tools, Power Tools", CatalogueJobsTest.rows(tools));
        View row = tools.getAdapter().getView(0, null, tools);
        final ImageView image = (ImageView) row.findViewById(R.id.imgCategoryImage);
        waitUntil("the Hand Tools image", new Callable<Boolean>() {
            public Boolean call() {
                // Picasso hands loaded images to the main thread in batches, 200 ms apart.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return !shows(image, R.drawable.ic_bag);
            }
        });

        leave(child(tabs));
        top = (ListView) child(tabs).findViewById(R.id.lsvCategory);
        CatalogueJobsTest.rows(top);
        CatalogueJobsTest.pick(top, 1);
        ListView merchandise = (ListView) child(tabs).findViewById(R.id.lsvCategory);
        assertEquals("Apparel", CatalogueJobsTest.rows(merchandise));
        // The tools row is passed as convertView for Apparel, which has no image, so it must
        // switch to the bag.
        merchandise.getAdapter().getView(0, row, merchandise);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(image, R.drawable.ic_bag));

        // Handing the same row back to the tools adapter must remove the bag and leave no
        // background behind.
        tools.getAdapter().getView(0, row, tools);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(image.getBackground());
        assertFalse(shows(image, R.drawable.ic_bag));
    }
}
