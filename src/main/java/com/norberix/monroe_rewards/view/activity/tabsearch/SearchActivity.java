/*
 * Runs a keyword search for products and shows the results in a pull-to-refresh list that can be
 * sorted by name, price or discount. initUI finds the views and installs an Enter-key listener on
 * the keyword field. Each Enter with a non-blank keyword calls ModelManager.getListSearch, and its
 * success callback replaces listProduct and builds a fresh adapter and row click handler. initData
 * wires the right button, which opens the sort dialog only when there are results. The left button
 * pops this screen and switches the parent to its first tab, and back() also clicks that button.
 */
package com.norberix.monroe_rewards.view.activity.tabsearch;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.CartItem;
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

public class SearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /*PROPERTY*/
    private PullToRefreshBase<ListView> mPullRefreshListView;
    private ListView lsvProductSearch;
    private EditText lblKeyword;
    private ImageView imgClearSearch;
    /**
     * Rebuilt on each successful search around the new listProduct, and null until the first one,
     * which is why the sort path checks for results before using it.
     */
    private PromotionListAdapter ProductAdap;
    /**
     * Replaced by a new list on every successful search; the sort dialog and the click handlers
     * read whichever list is current.
     */
    private List<Product> listProduct;
    /**
     * Starts empty, and while it has no entries onBuyClick adds the product straight to the cart.
     */
    private List<CartItem> listCartItem = new ArrayList<CartItem>();

    /*END*/

    @Override
    protected int getContentViewID() {
        return R.layout.layout_search;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The left control shows a back arrow and the right control the sort icon; their actions
        // come from onButtonControlLeftClick and initData.
        btnControlLeft.setBackgroundResource(R.drawable.back_btn);
        btnControlRight.setBackgroundResource(R.drawable.btn_sort);
        lblTitleScreen.setText(getString(R.string.titleSearchScreen));
        this.initUI();
        this.initData();

    }


    /*FUNCTION*/
    private void initUI() {
        imgClearSearch = (ImageView) findViewById(R.id.imgClearSearch);
        imgClearSearch.setOnClickListener(this);
        lblKeyword = (EditText) findViewById(R.id.lblKeyword);
        mPullRefreshListView = (PullToRefreshView) findViewById(R.id.lsvProductSearch);
        // Pulling here only updates the timestamp label and does not repeat the search, so the
        // refresh ends at once.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Update the LastUpdatedLabel
                mPullRefreshListView.setLastUpdatedLabel(DateUtils
                        .formatDateTime(SearchActivity.this.getApplicationContext(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL));
                mPullRefreshListView.onRefreshComplete();

            }
        });


        // The inner ListView gets the adapter and the row clicks, while the wrapper only handles
        // the pull gesture.
        lsvProductSearch = mPullRefreshListView.getRefreshableView();
        // A transparent cache color hint lets the list's own background show while it scrolls.
        lsvProductSearch.setCacheColorHint(0);
        // On a fresh screen listProduct is null, so this gives the sort check an empty list to
        // read.
        if (null == listProduct || listProduct.size() == 0) {
            listProduct = new ArrayList<Product>();
        }
        lblKeyword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter searches, so one press sends one request.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The keyword is trimmed, so input made only of spaces counts as empty and
                    // shows the error toast.
                    final String key = lblKeyword.getText().toString().trim();
                    if (!"".equals(key)) {
                        // The request goes through the parent activity, and every Enter with a
                        // non-blank keyword sends a new one, even if the text has not changed.
                        ModelManager.getListSearch(SearchActivity.this.getParentActivity(), key,

                                new ModelManagerListener() {

                                    @Override
                                    public void OnSuccess(String response) {
                                        // Each search replaces the previous results outright;
                                        // nothing is merged with earlier searches, and the rows
                                        // stay in the order parsed from the response.
                                        listProduct = ParserUtility.parseListLatest(response);
                                        // A new adapter is needed because listProduct is now a
                                        // different object from the one any earlier adapter held.
                                        ProductAdap = new PromotionListAdapter(SearchActivity.this, listProduct, new ProductViewFragment.IOnPageProductInfo() {
                                            @Override
                                            public void onBuyClick(int p) {
                                                Product product = listProduct.get(p);
                                                // Stock of zero or below only shows a short toast
                                                // and adds nothing.
                                                if (product.getQuantity() <= 0) {
                                                    Toast.makeText(SearchActivity.this, "Product not available!", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    if (listCartItem.size() > 0) {
                                                        // Cart entries are matched to the product by
                                                        // quantity, and the limit checked is 50 when stock
                                                        // is over 50, otherwise the stock itself.
                                                        for (CartItem cartItem : listCartItem) {
                                                            if (cartItem.getQuantity() == product.getQuantity()) {
                                                                if (product.getQuantity() > 50) {
                                                                    if (cartItem.getQuantity() >= 50) {
                                                                        continue;
                                                                    } else {
                                                                        onAddProductToCart(SearchActivity.this, product, true);
                                                                    }
                                                                } else {
                                                                    if (cartItem.getQuantity() >= product.getQuantity()) {
                                                                        continue;
                                                                    } else {
                                                                        onAddProductToCart(SearchActivity.this, product, true);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        // With listCartItem empty, the product goes straight
                                                        // to the cart.
                                                        onAddProductToCart(SearchActivity.this, product, true);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onViewClick(int p) {
                                                // Here p indexes listProduct directly, while the row
                                                // click below subtracts one for the header.
                                                Product product = listProduct.get(p);
                                                gotoProductDetailActivity(SearchActivity.this, product);
                                            }

                                        });
                                        // Setting the new adapter redraws the list with the new
                                        // results.
                                        lsvProductSearch.setAdapter(ProductAdap);
                                        lsvProductSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                                                // Position 0 is the pull-to-refresh header
                                                Product product = listProduct.get(p - 1);
                                                gotoProductDetailActivity(SearchActivity.this, product);

                                            }
                                        });
                                    }


                                    @Override
                                    public void onWSError(String errorMessage) {
                                    }

                                    @Override
                                    public void onWSError() {
                                    }
                                });
                        // Returning true consumes the Enter press once a request is sent; for an
                        // empty keyword the method shows the toast and falls through to false.
                        return true;
                    } else {
                        Toast toast = Toast.makeText(SearchActivity.this, R.string.SearchErorr, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }


                // Keys other than the Enter key-down are not consumed, so ordinary typing still
                // reaches the EditText.
                return false;
            }
        });


    }

    private void initData() {

        // The right button gets its listener here; with no results it shows a centered no-data
        // toast instead of the sort dialog.
        btnControlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listProduct && listProduct.size() != 0) {
                    sortSearch();
                } else {
                    Toast toast = Toast.makeText(SearchActivity.this, R.string.SearchNodata, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }


            }
        });

    }

    @Override
    protected void onButtonControlLeftClick() {
        // The keyboard is hidden first, while the keyword field is still on screen, before this
        // screen is popped and the parent switches to tab 0.
        this.hideSoftKeyboard(lblKeyword);
        this.pop();
        this.getParentActivity().setCurrentTab(0);

    }


    private void sortSearch() {


        // The index chosen in the dialog maps straight to the cases below: 0 sorts by name, 1 by
        // price and 2 by discount.
        String[] items = {"Product Name", "price", "Discount percent"};
        // Shown on the parent activity's context; the second listener ignores its click.
        DialogUtility.showSimpleOptionDialog(getParent(), R.string.titlesort, items, null,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                Collections.sort(listProduct, new Comparator<Product>() {
                                    public int compare(Product p1, Product p2) {
                                        // The comparison is case-sensitive, so capitals sort
                                        // before lower-case letters and "Zinc" comes before
                                        // "apple".
                                        return p1.getProductName().compareTo(p2.getProductName());
                                    }
                                });
                                ProductAdap.notifyDataSetChanged();
                                break;
                            case 1:
                                Collections.sort(listProduct, new Comparator<Product>() {
                                    public int compare(Product s1, Product s2) {
                                        // A price that is not a number makes Float.parseFloat
                                        // throw NumberFormatException inside the sort. Truncation
                                        // to int makes "9.10" and "9.99" tie at 9, the stable sort
                                        // keeps their existing order, and the cheapest comes
                                        // first.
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
                                        // Same discount formula as in the promotion list. For
                                        // example, price 200 and promotion 150 gives 25, and a
                                        // promotion price of "0" or "" counts as 0.
                                        int discount_s1 = (int) (100 - ((Float.parseFloat(s1.getDiscountPrice()) / (Float.parseFloat(s1.getPrice()))) * 100));
                                        if (s1.getPromotion_price().equals("0")) {
                                            discount_s1 = 0;
                                        }
                                        int discount_s2 = (int) (100 - ((Float.parseFloat(s2.getDiscountPrice()) / (Float.parseFloat(s2.getPrice()))) * 100));
                                        if (s2.getPromotion_price().equals("0")) {
                                            discount_s2 = 0;
                                        }

                                        // Subtracting in reverse order puts the highest discount
                                        // first; with discounts 25 and 40, the 40 row comes first.
                                        return discount_s2
                                                - discount_s1;
                                    }
                                });
                                // The adapter holds this same list, so notifying after the
                                // in-place sort is enough to redraw it.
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

    @Override
    public void onClick(View view) {
        if (view == imgClearSearch) {
            // Clearing the text leaves the shown results in place; they stay until the next search
            // succeeds.
            lblKeyword.setText("");
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable etext) {

    }

    @Override
    protected void back() {
        // After the base back handling, a programmatic click is sent to the left control button,
        // running whatever click handling that button has.
        super.back();
        btnControlLeft.performClick();
    }


}
