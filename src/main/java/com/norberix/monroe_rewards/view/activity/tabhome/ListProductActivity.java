/*
 * Lists the products behind one category link and lets the user open a product or buy it with
 * reward points. The "link" and "name" extras come from the category screens; the link is appended
 * to the API base URL for the request. On success the response becomes listProduct and is bound
 * through a PromotionListAdapter. That adapter's callbacks and the row-click listener all resolve
 * positions against this list. A purchase goes ahead only if the stored point balance covers the
 * points already reserved plus the product's price; the product is then added to the cart and the
 * cart screen opens.
 */
package com.norberix.monroe_rewards.view.activity.tabhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.framework.common.Response;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.config.WebServiceConfig;
import com.norberix.monroe_rewards.entity.Product;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.view.BaseActivity;
import com.norberix.monroe_rewards.view.activity.tabcart.CartActivity;
import com.norberix.monroe_rewards.view.adapter.PromotionListAdapter;
import com.norberix.monroe_rewards.volley.ParserUtility;

import java.util.ArrayList;
import java.util.List;

public class ListProductActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lsvProduct;
    private List<Product> listProduct;
    private PromotionListAdapter ProductAdap;
    private String categoryID,link,categoryName,name;

    @Override
    public void processData(Response response) {
        super.processData(response);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);

        // Get data from before activity
        Intent intent = getIntent();
        // These keys match the ones ListCategoryActivity and ListSubCategoryActivity put in the
        // intent.
        link = intent.getStringExtra("link");
        name = intent.getStringExtra("name");

        btnControlLeft.setBackgroundResource(R.drawable.back_btn);
        btnControlRight.setVisibility(View.INVISIBLE);

        lblTitleScreen.setText(name);


        lsvProduct = (ListView) findViewById(R.id.lsvProduct);
        listProduct = new ArrayList<Product>();

        ModelManagerListener modelManagerListener = new ModelManagerListener() {
            @Override
            public void OnSuccess(String message) {
                // The callbacks below read the field, not a local copy, so they always index the
                // list parsed by the latest response.
                listProduct = ParserUtility.parseListLatest(message);
                ProductAdap = new PromotionListAdapter(ListProductActivity.this,
                        listProduct, new ProductViewFragment.IOnPageProductInfo() {

                    @Override
                    public void onBuyClick(int position) {
                        Product product = listProduct.get(position);
                        int point;
                        // Without a stored point balance, the purchase is refused with the
                        // low-points message.
                        if (GlobalValue.prefs != null && !"".equals(GlobalValue.prefs.getStringValue("PREF_SETTING_TOTAL_POINTS"))) {
                            point = Integer.parseInt(GlobalValue.prefs.getStringValue("PREF_SETTING_TOTAL_POINTS"));
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.toast_msg_less_point, Toast.LENGTH_LONG).show();
                            return;
                        }

                        // This preference must hold an integer string, or parseInt throws.
                        int pointsUsed=Integer.parseInt(GlobalValue.prefs.getStringValue("PREF_SETTING_TOTAL_POINTS_USED_TEMP"));
                        // Example: balance 500, already used 300, price 150 gives 450, which fits,
                        // so the product is added. A price of 250 gives 550, so the low-points
                        // toast is shown instead.
                        int pointsNeeded=pointsUsed+Integer.parseInt(product.getPrice());
                        if (Integer.parseInt(product.getPrice()) <= point && pointsNeeded <=point ){
                            onAddProductToCart(ListProductActivity.this, product, true);
                            // The cart opens as a plain new activity, not through
                            // gotoActivityInGroup as the category screens do.
                            startActivity(new Intent(ListProductActivity.this, CartActivity.class));
                        }else {
                            Toast.makeText(getApplicationContext(), R.string.toast_msg_less_point, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onViewClick(int position) {
                        Product product = listProduct.get(position);
                        gotoProductDetailActivity(ListProductActivity.this, product);
                    }
                });
                lsvProduct.setAdapter(ProductAdap);
                ProductAdap.notifyDataSetChanged();
                // The row-click listener is attached only once data exists, so there is no earlier
                // tap to guard against.
                lsvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Product product = listProduct.get(position);
                        gotoProductDetailActivity(ListProductActivity.this, product);
                    }
                });
            }

            @Override
            public void onWSError(String errCode) {

            }

            @Override
            public void onWSError() {

            }
        };

        // The request URL is the API base from WebServiceConfig followed by the link extra as
        // given.
        ModelManager.getLatestNewList(this, modelManagerListener,
                WebServiceConfig.GetLinkAPI(this) + link);
    }


    @Override
    protected void onButtonControlLeftClick() {
        // Back returns to the screen that opened this list: the category list in the home tab,
        // or the settings screen outside a tab group. The back key below does the same.
        pop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling does not run and pop()
        // alone decides where to go.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pop();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.layout_list_products;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


}
