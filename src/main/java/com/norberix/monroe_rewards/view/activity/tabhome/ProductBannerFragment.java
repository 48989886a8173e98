/*
 * Renders one product as a best-seller card and forwards taps to an IOnPageProductInfo listener
 * together with the product's position. newInstance stores the activity, product, position and
 * listener in fields; onCreateView then inflates the card and initUI fills the name, description,
 * image and prices. With a promotion, the main price view shows the promotion price and the second
 * view shows the original price struck through. Without one, only the regular price is shown. A
 * tap on the card reports onViewClick, and a tap on the buy area reports onBuyClick.
 */
package com.norberix.monroe_rewards.view.activity.tabhome;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.Product;
import com.norberix.monroe_rewards.util.ImageUtil;
import com.norberix.monroe_rewards.view.utility.StringUtility;

public class ProductBannerFragment extends Fragment {
    private String TAG = "ProductBannerFragment";

    private Product product;
    private int layoutId;
    private Activity self;
    private ProductViewFragment.IOnPageProductInfo listener;
    private int position;
    private View view;

    /**
     * The values go straight into fields rather than a Bundle, so they exist only on this
     * instance.
     */
    public static ProductBannerFragment newInstance(Activity activity, Product product, int layoutId, int position,
                                               ProductViewFragment.IOnPageProductInfo listener) {
        ProductBannerFragment fragment = new ProductBannerFragment();
        fragment.self = activity;
        fragment.product = product;
        fragment.layoutId = layoutId;
        fragment.listener = listener;
        fragment.position = position;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from a container are not applied.
        view = inflater.inflate(R.layout.row_item_product_detail_bestsell, null);
        initUI();
        return view;
    }

    private void initUI() {
        TextView mTextView = (TextView) view.findViewById(R.id.lblProductName);
        mTextView.setSelected(true);
        TextView description = (TextView) view.findViewById(R.id.lblProductDescription);
        TextView price = (TextView) view.findViewById(R.id.lblPrice);
        ImageView imgProduct = (ImageView) view.findViewById(R.id.imgProductImage);
        TextView promotion_price = (TextView) view.findViewById(R.id.lblPromotionPrice);
        TextView discount_price = (TextView) view.findViewById(R.id.lblDiscountPrice);
        LinearLayout llBuyNow = (LinearLayout) view.findViewById(R.id.llBuyNow);
        discount_price.setVisibility(View.GONE);

        if (product != null) {
            // A promotion price of "0", or none at all (null or empty), means no promotion. Any
            // other value is treated as a promotion.
            if (!TextUtils.isEmpty(product.getPromotion_price()) && !("0").equals(product.getPromotion_price())){
                promotion_price.setVisibility(View.VISIBLE);
                price.setVisibility(View.VISIBLE);
                // Prices are only filled when the price text is non-empty. A non-numeric price or
                // promotion price makes Float.parseFloat throw.
                if (!product.getPrice().isEmpty()) {
                    String percent;
                    // The cast truncates the result. Price "200" with promotion "150" gives 100 -
                    // 75 = 25, so "-25%". Price "3" with promotion "2" gives 33.33, so "-33%".
                    percent = "-" + (int) ((100 - (Float.parseFloat(product.getPromotion_price()) / Float.parseFloat(product.getPrice()) * 100)))+"%";
                    discount_price.setText(percent);

                    Float priceValue = Float.parseFloat(product.getPromotion_price());
                    // The larger integer style is used from 1000 upward. For example, 999.5 gets
                    // the regular style and 1000 gets the large one.
                    int appCompatStyleId = R.style.lblProductPriceLargeIntegerNumber; // 1K or more
                    if (priceValue < 1000) {
                        appCompatStyleId = R.style.lblProductPriceIntegerNumber;
                    }
                    price.setText(StringUtility.formatProductPrice(self, product.getCurrency(), product.getPromotion_price(), appCompatStyleId, R.style.lblProductPriceFractionalNumber));
                    // The original price is shown with its currency and two decimals: "19.9"
                    // becomes the currency followed by "19.90".
                    promotion_price.setText(product.getCurrency() + String.format("%.2f", Float.parseFloat(product.getPrice())));
                    promotion_price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                mTextView.setText(product.getProductName());
                // Html.fromHtml renders the description's markup, and a null description becomes
                // an empty text.
                description.setText(Html.fromHtml(product.getDescription() != null ? product.getDescription() : ""));
                ImageUtil.loadImage(imgProduct, product.getProductImage());
            }else {
                promotion_price.setVisibility(View.GONE);
                price.setVisibility(View.VISIBLE);
                mTextView.setText(product.getProductName());
                description.setText(Html.fromHtml(product.getDescription() != null ? product.getDescription() : ""));
                if (!product.getPrice().isEmpty()) {
                    // Same size rule as the promotion branch, but applied to the regular price.
                    Float priceValue = Float.parseFloat(product.getPrice());
                    int appCompatStyleId = R.style.lblProductPriceLargeIntegerNumber; // 1K or more
                    if (priceValue < 1000) {
                        appCompatStyleId = R.style.lblProductPriceIntegerNumber;
                    }
                    price.setText(StringUtility.formatProductPrice(self, product.getCurrency(),
                            product.getPrice(), appCompatStyleId, R.style.lblProductPriceFractionalNumber));
                }
                ImageUtil.loadImage(imgProduct, product.getProductImage());
            }
        }

        // Set event listener
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener from newInstance must be set before a tap, since it is called
                // without a null check.
                listener.onViewClick(position);
            }
        });

        llBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBuyClick(position);
            }
        });

    }
}
