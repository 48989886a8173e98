/*
 * Tests the news tab and the About screen: the news list shows categories, then a category's
 * articles in the same list, then an article's own screen, and back and the left button step up
 * again. Tabs are reached through ShopTabs.top, which shows tab 3 and drains the main looper
 * before returning its top screen. waitForRows polls until a list's texts equal an expected list
 * in order, since news arrives from the backend. A stopped backend yields an error toast, and the
 * About screen is built on its own to check its link.
 */
package com.norberix.monroe_rewards.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.view.TabHomeActivity;
import com.norberix.monroe_rewards.view.activity.tabhome.AboutActivity;
import com.norberix.monroe_rewards.view.activity.tabnews.NewsActivity;
import com.norberix.monroe_rewards.view.activity.tabnews.NewsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class NewsAboutTest extends ShopTabs {

    @Test
    public void theNewsTabShowsCategoriesTheirArticlesAndAnArticle() {
        TabHomeActivity shop = openShop();
        NewsActivity news = (NewsActivity) top(shop, 3);
        ListView list = (ListView) news.findViewById(R.id.lsvNews);
        List<String> categories = Arrays.asList("Company News", "Workshop Tips");
        waitForRows(list, R.id.lblCategoryName, categories);
        assertEquals(View.INVISIBLE, news.findViewById(R.id.btnControlLeft).getVisibility());

        // The click passes no row view; the same list is refilled with the first category's
        // articles.
        list.performItemClick(null, 0, 0);
        waitForRows(list, R.id.lblNewsDescription, Arrays.asList("Double points in March", "New apparel range"));
        assertEquals("Company News", text(news, R.id.lblTitleScreen));
        // The left button shows only below the category level.
        assertEquals(View.VISIBLE, news.findViewById(R.id.btnControlLeft).getVisibility());

        list.performItemClick(null, 1, 0);
        // The article opens as a new screen on top of the news tab's group.
        Activity detail = top(shop, 3);
        assertTrue(detail instanceof NewsDetailActivity);
        assertEquals("New apparel range", text(detail, R.id.lblNewsTitle));
        assertEquals("2024-02-10 10:30:00", text(detail, R.id.lblNewsTime));
        assertEquals("Caps and T-shirts can now be redeemed.", text(detail, R.id.lblNewsDetail));

        click(detail, R.id.btnControlLeft);
        // The left button closes the article and leaves the same news screen, still at the article
        // level.
        assertSame(news, top(shop, 3));
        assertEquals("Company News", text(news, R.id.lblTitleScreen));
        // The back key on the article level refills the list with the categories.
        news.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForRows(list, R.id.lblCategoryName, categories);
    }

    @Test
    public void theNewsTabSaysWhenTheServerCannotBeReached() {
        // With the backend stopped before the shop opens, the first news load fails.
        backend.stop();
        TabHomeActivity shop = openShop();
        Activity news = top(shop, 3);
        waitForToast(news.getString(R.string.message_server_error));
    }

    @Test
    public void aboutShowsItsTextAndItsLinkOpensTheAboutAddress() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.about), text(about, R.id.lblTitleScreen));
        assertEquals(about.getString(R.string.about_link), text(about, R.id.lblLinkHome));

        click(about, R.id.lblLinkHome);
        // The link starts a VIEW intent for the about_link address; the left button then finishes
        // the screen.
        Intent open = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse(about.getString(R.string.about_link)), open.getData());
        click(about, R.id.btnControlLeft);
        assertTrue(about.isFinishing());
    }

    private static void waitForRows(final ListView list, final int id, final List<String> texts) {
        waitUntil(texts.toString(), new Callable<Boolean>() {
            public Boolean call() {
                // The expected list also names the wait; the match is exact and in order.
                return texts.equals(rows(list, id));
            }
        });
    }
}
