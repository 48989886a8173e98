/*
 * Acts as the app-wide controller: on creation it maps activity ids to classes, sets logging and
 * the database name, and starts an empty cart. The cart is a static list that addCart, updateCart,
 * removeCart and clearCart change, each then refreshing the cart count label on the tab screen.
 * Network requests share one lazily created Volley queue and are tagged, so cancelRequest can
 * cancel them as a group.
 */
package com.norberix.monroe_rewards.controller;

import android.text.TextUtils;

import com.android.framework.Controller.AbstractController;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.norberix.monroe_rewards.Configuration;
import com.norberix.monroe_rewards.entity.CartItem;
import com.norberix.monroe_rewards.view.activity.ProductDetailActivity;
import com.norberix.monroe_rewards.view.activity.tabcart.CartActivity;
import com.norberix.monroe_rewards.view.ActivityID;
import com.norberix.monroe_rewards.view.TabHomeActivity;
import com.norberix.monroe_rewards.view.activity.tabhome.HomeActivity;
import com.norberix.monroe_rewards.view.activity.tabhome.ListCategoryActivity;
import com.norberix.monroe_rewards.view.activity.tabhome.ListProductActivity;
import com.norberix.monroe_rewards.view.activity.tabnews.NewsActivity;
import com.norberix.monroe_rewards.view.activity.tabnews.NewsDetailActivity;
import com.norberix.monroe_rewards.view.activity.tabpromotion.PromotionActivity;
import com.norberix.monroe_rewards.view.activity.tabsearch.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class Controller extends AbstractController {

    public static final String TAG = "Controller";

    /**
     * Static, so the whole process shares it. It is null until onCreate runs, and onCreate
     * replaces it, dropping any earlier content.
     */
    public static ArrayList<CartItem> yourCart;

    private int language = 0;
    private int currency = 0;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();

        // Activities are registered under their ActivityID ids. Each id must stay unique, and
        // ACTIVITY_ID_SETTING (1002) is unused here.
        registerActivity(ActivityID.ACTIVITY_ID_HOME, HomeActivity.class);
        registerActivity(ActivityID.ACTIVITY_ID_CART, CartActivity.class);
        registerActivity(ActivityID.ACTIVITY_ID_LIST_CATEGORY, ListCategoryActivity.class);
        registerActivity(ActivityID.ACTIVITY_ID_LIST_PRODUCT, ListProductActivity.class);
        registerActivity(ActivityID.ACTIVITY_ID_NEWS, NewsActivity.class);
        registerActivity(ActivityID.ACTIVITY_ID_PROMOTION, PromotionActivity.class);
        registerActivity(ActivityID.ACTIVITY_ID_SEARCH, SearchActivity.class);
        registerActivity(ActivityID.ACTIVITY_ID_DETAIL_PRODUCT, ProductDetailActivity.class);
        registerActivity(ActivityID.ACTIVITY_ID_NEWS_DETAIL, NewsDetailActivity.class);

        setShowLogger(Configuration.IS_LOGGER);
        setDatabaseName(Configuration.DATABASE_NAME);

        // Cart
        yourCart = new ArrayList<CartItem>();
    }

    /**
     * Items match by product ID. A match with quantity 49 goes to 50, one at 50 stays at 50, and
     * the incoming item's own quantity is ignored. A new product is added as given.
     */
    public void addCart(CartItem item) {
        boolean isExistedProduct = false;
        for (CartItem cartItem : yourCart
                ) {
            if (cartItem.getProduct().getProductID().equals(item.getProduct().getProductID())) {
                isExistedProduct = true;
                // quantity of one product is capped at 50
                if (cartItem.getQuantity() < 50) {
                    cartItem.setQuantity(cartItem.getQuantity() + 1);
                }
                break;
            }
        }
        if (!isExistedProduct) {
            yourCart.add(item);
        }
        updateCartBadge();
    }

    /**
     * Appends without merging by product ID, unlike addCart, so one product can appear in several
     * entries.
     */
    public void updateCart(List<CartItem> items) {
        yourCart.addAll(items);
        updateCartBadge();
    }

    /**
     * Uses equals, removes only the first match, and does nothing if the item is absent.
     */
    public void removeCart(CartItem item) {
        yourCart.remove(item);
        updateCartBadge();
    }

    public void clearCart() {
        yourCart.clear();
        updateCartBadge();
    }

    /**
     * Returns the live static list, so changes made through it skip the badge refresh.
     */
    public ArrayList<CartItem> getYourCart() {
        return yourCart;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        System.exit(0);
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    /**
     * Shows the number of entries, not the sum of quantities. Does nothing while the tab screen's
     * label is null.
     */
    public void updateCartBadge() {
        if (TabHomeActivity.lblCartQuantity != null) {
            TabHomeActivity.lblCartQuantity.setText("" + getYourCart().size());
        }
    }

    /**
     * Built from the application context so the queue does not hold on to an activity.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // TextUtils.isEmpty treats null and empty alike, so both fall back to TAG.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelRequest(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

}
