/*
 * Shows promoted products in a pull-to-refresh list, fetched page by page from the shop listing
 * endpoint and kept sorted by discount. onAfterCreate sets up the header buttons, then initUI
 * wires the pull handlers and initData starts the first load. loadPromotionProduct either rebinds
 * rows already on page 1 or requests the current page. Its success callback creates the list and
 * adapter on first use, appends the parsed products, re-sorts them and calls binDataPromotion. The
 * page counter and the single listProduct object are shared by the pull handlers, the loader, the
 * sort dialog and the click handlers.
 */
package com.norberix.monroe_rewards.view.activity.tabpromotion;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.WebServiceConfig;
import com.norberix.monroe_rewards.entity.Product;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.view.BaseActivity;
import com.norberix.monroe_rewards.view.activity.tabhome.ProductViewFragment;
import com.norberix.monroe_rewards.view.adapter.PromotionListAdapter;
import com.norberix.monroe_rewards.view.utility.DialogUtility;
import com.norberix.monroe_rewards.view.widget.pulltorefreshlistview.PullToRefreshBase;
import com.norberix.monroe_rewards.view.widget.pulltorefreshlistview.PullToRefreshView;
import com.norberix.monroe_rewards.volley.ParserUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PromotionActivity extends BaseActivity {

    /*PROPERTY*/
    private PullToRefreshBase<ListView> mPullRefreshListView;
    private ListView lsvPromotion;
    /**
     * Created only by the first successful response and afterwards only cleared, appended to or
     * sorted in place, never reassigned, because the adapter built at the same moment holds this
     * very object.
     */
    private List<Product> listProduct;
    /**
     * Built together with listProduct, so it stays null until the first request succeeds.
     */
    private PromotionListAdapter ProductAdap;

    private static final String GetPromotionProduct = "GetPromotionProduct-tag";
    /**
     * One-based page number sent with each request: pulling down resets it to 1, pulling up adds
     * 1, and a failed later page takes it back by one.
     */
    private int page = 1;

    /*END*/

    @Override
    protected int getContentViewID() {
        return R.layout.layout_promotion;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The left control is hidden, and the right control becomes the sort button whose taps
        // open the dialog in onButtonControlRightClick.
        btnControlLeft.setVisibility(View.INVISIBLE);
        btnControlRight.setBackgroundResource(R.drawable.btn_sort);
        lblTitleScreen.setText(getString(R.string.titlePromotionScreen));

        // initUI must run first, because the load started by initData finishes through callbacks
        // that use mPullRefreshListView and lsvPromotion.
        this.initUI();
        this.initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed here and never reaches the base handler, so the key does nothing on
            // this screen.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /*FUNCTION*/
    private void initUI() {


        mPullRefreshListView = (PullToRefreshView) findViewById(R.id.lsvPromotion);
        // Both pull directions get handlers: pulling down reloads from page 1, and pulling up
        // fetches the next page and appends it.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListenerBoth() {
            @Override
            public void onPullDownToRefresh() {
                mPullRefreshListView.setLastUpdatedLabel(DateUtils
                        .formatDateTime(PromotionActivity.this.getApplicationContext(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL));
                PromotionActivity.this.page = 1;
                // The list is still null if the first load has not succeeded yet
                if (PromotionActivity.this.listProduct != null) {
                    // Emptying the list makes loadPromotionProduct take its network branch,
                    // because on page 1 it only sends a request while the list is empty.
                    PromotionActivity.this.listProduct.clear();
                    // Notifying right after the clear empties the visible list at once, before the
                    // new page arrives.
                    PromotionActivity.this.ProductAdap.notifyDataSetChanged();
                }
                PromotionActivity.this.loadPromotionProduct();


            }

            @Override
            public void onPullUpToRefresh() {
                // Update the LastUpdatedLabel
                mPullRefreshListView.setLastUpdatedLabel(DateUtils
                        .formatDateTime(PromotionActivity.this.getApplicationContext(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL));
                // The page is advanced before the request so the URL carries the new number; the
                // first pull up after the initial load asks for page=2.
                PromotionActivity.this.page += 1;

                PromotionActivity.this.loadPromotionProduct();
            }
        });


        lsvPromotion = mPullRefreshListView.getRefreshableView();
        // A transparent cache color hint lets the list's own background show while it scrolls.
        lsvPromotion.setCacheColorHint(0);



    }

    private void initData() {
        // listProduct is still null here, so this first call always goes to the network.
        this.loadPromotionProduct();


    }

    @Override
    protected void onButtonControlRightClick() {

        // The index chosen in the dialog maps straight to the switch cases below: 0 sorts by name,
        // 1 by price and 2 by discount.
        String[] items = {"Product Name", "Price", "Discount Percent"};
        // The dialog is shown on the parent activity's context; the second listener ignores its
        // click.
        DialogUtility.showSimpleOptionDialog(getParent(), R.string.titlesort, items, null,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is listed to sort before the first load has succeeded.
                        if (listProduct == null) {
                            return;
                        }
                        switch (which) {
                            case 0:
                                // String.compareTo is case-sensitive, so capitals sort first; for
                                // example "Zinc" comes before "apple".
                                Collections.sort(listProduct, new Comparator<Product>() {
                                    public int compare(Product p1, Product p2) {
                                        return p1.getProductName().compareTo(p2.getProductName());
                                    }
                                });
                                // The sort rearranges the same list the adapter holds, so a notify
                                // is enough to redraw it.
                                ProductAdap.notifyDataSetChanged();
                                break;
                            case 1:
                                Collections.sort(listProduct, new Comparator<Product>() {
                                    public int compare(Product s1, Product s2) {
                                        // Prices are truncated to whole units before the ascending
                                        // compare, so "9.10" and "9.99" both become 9 and tie, and
                                        // the stable Collections.sort keeps tied rows in their
                                        // current order.
                                        int price_s1 = (int) Float.parseFloat(s1.getPrice());
                                        int price_s2 = (int) Float.parseFloat(s2.getPrice());
                                        return price_s1
                                                - price_s2;
                                    }
                                });
                                ProductAdap.notifyDataSetChanged();
                                break;
                            case 2:
                                Collections.sort(listProduct, new Comparator<Product>() {
                                    public int compare(Product s1, Product s2) {
                                        // Discount percent is 100 - promotion/price*100,
                                        // truncated, with the price itself standing in for a
                                        // promotion of "0" or "". For example, price 200 and
                                        // promotion 150 gives 25.
                                        int discount_s1 = (int) (100 - ((Float.parseFloat(s1.getDiscountPrice()) / (Float.parseFloat(s1.getPrice()))) * 100));
                                        // A promotion price of exactly "0" counts as no discount.
                                        if (s1.getPromotion_price().equals("0")) {
                                            discount_s1 = 0;
                                        }
                                        int discount_s2 = (int) (100 - ((Float.parseFloat(s2.getDiscountPrice()) / (Float.parseFloat(s2.getPrice()))) * 100));
                                        if (s2.getPromotion_price().equals("0")) {
                                            discount_s2 = 0;
                                        }

                                        // Subtracting in reverse order puts the largest discount
                                        // first.
                                        return discount_s2
                                                - discount_s1;
                                    }
                                });
                                ProductAdap.notifyDataSetChanged();
                                break;
                            default:
                                break;
                        }
                    }
                }, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    private void loadPromotionProduct() {
        // When page 1 already has rows, the list is only rebound and the refresh indicator closed.
        // A request goes out while the list is null or empty, or for a later page.
        if (page == 1 && null != listProduct && listProduct.size() != 0) {
            binDataPromotion();
        } else {
            // The page number is appended to the request URL; the second pull up, for example,
            // ends in shop/list-shop.php?prom=1&page=3.
            ModelManager.getLatestPromotion(this.getParentActivity(), new ModelManagerListener() {

                @Override
                public void OnSuccess(String response) {
                    // Only the first success builds the list and the adapter; later pages reuse
                    // both.
                    if (null == listProduct) {
                        listProduct = new ArrayList<Product>();

                        ProductAdap = new PromotionListAdapter(PromotionActivity.this, listProduct, new ProductViewFragment.IOnPageProductInfo() {
                            @Override
                            public void onBuyClick(int p) {
                                // Here p indexes listProduct directly with no header offset,
                                // unlike the row click set in binDataPromotion.
                                Product product = listProduct.get(p);
                                onAddProductToCart(PromotionActivity.this, product, true);
                            }

                            @Override
                            public void onViewClick(int p) {
                                Product product = listProduct.get(p);
                                gotoProductDetailActivity(PromotionActivity.this, product);
                            }
                        });
                        lsvPromotion.setAdapter(ProductAdap);
                    }

                    // Parsed rows are appended to the existing list, so after a pull down, which
                    // cleared it, only the page 1 results remain.
                    listProduct.addAll(ParserUtility.parseListLatest(response));
                    // The whole list is re-sorted by discount after every page, so rows from a
                    // later page are merged among earlier ones instead of landing at the bottom;
                    // with discounts 30 and 10 on page 1 and 20 on page 2, the order becomes 30,
                    // 20, 10.
                    Collections.sort(listProduct, new Comparator<Product>() {
                        public int compare(Product s1, Product s2) {
                            int discount_s1 = (int) (100 - ((Float.parseFloat(s1.getDiscountPrice()) / (Float.parseFloat(s1.getPrice()))) * 100));
                            if (s1.getPromotion_price().equals("0")) {
                                discount_s1 = 0;
                            }
                            int discount_s2 = (int) (100 - ((Float.parseFloat(s2.getDiscountPrice()) / (Float.parseFloat(s2.getPrice()))) * 100));
                            if (s2.getPromotion_price().equals("0")) {
                                discount_s2 = 0;
                            }

                            return discount_s2
                                    - discount_s1;
                        }
                    });
                    // Redraws the rows and ends the pull indicator that started this request.
                    binDataPromotion();

                }

                @Override
                public void onWSError(String errorMessage) {
                }

                @Override
                public void onWSError() {
                    // A later page that failed is asked for again by the next pull up.
                    if (page > 1) {
                        page -= 1;
                    }
                    // The indicator is closed here as well, so a failed pull does not keep
                    // spinning.
                    mPullRefreshListView.onRefreshComplete();
                    Toast.makeText(PromotionActivity.this, R.string.message_server_error, Toast.LENGTH_LONG).show();
                }
            }, WebServiceConfig.GetLinkAPI(PromotionActivity.this) + "shop/list-shop.php?prom=1&page=" + page);
        }
    }


    public void binDataPromotion() {
        // Runs after every load, so the row click listener is set again each time; it reads
        // listProduct at click time and so follows later changes to the list.
        ProductAdap.notifyDataSetChanged();
        mPullRefreshListView.onRefreshComplete();
        lsvPromotion.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                // Position 0 is the pull-to-refresh header
                Product product = listProduct.get(p - 1);
                gotoProductDetailActivity(PromotionActivity.this, product);

            }
        });
    }


}
