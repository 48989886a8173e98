/*
 * Renders one product row inside a fragment and declares IOnPageProductInfo, the tap callback used
 * by this fragment, ProductBannerFragment and ListProductActivity. newInstance stores the
 * activity, product, position and listener in fields. onCreateView inflates the row, and initUI
 * wires the taps before filling the name, description, image and prices. The description view is
 * hidden when the text is null or empty. With a promotion, the price view shows the original price
 * struck through and the discount view shows the promotion price; without one, only the regular
 * price is shown.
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

public class ProductViewFragment extends Fragment {

    private Product product;
    private int layoutId;
    private Activity self;
    private IOnPageProductInfo listener;
    private int position;
    private View view;

    public static ProductViewFragment newInstance(Activity activity, Product product, int layoutId, int position,
                                                  IOnPageProductInfo listener) {
        ProductViewFragment fragment = new ProductViewFragment();
        fragment.self = activity;
        fragment.product = product;
        fragment.layoutId = layoutId;
        fragment.listener = listener;
        fragment.position = position;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.row_item_product, null);
        initUI();
        return view;
    }

    private void initUI() {
        // Despite its local name, this is the buy area, the view that reports onBuyClick.
        LinearLayout layoutMain = (LinearLayout) view.findViewById(R.id.llBuyNow);
        TextView mTextView = (TextView) view.findViewById(R.id.lblProductName);
        TextView description = (TextView) view.findViewById(R.id.lblProductDescription);
        TextView price = (TextView) view.findViewById(R.id.lblPrice);
        ImageView imgProduct = (ImageView) view.findViewById(R.id.imgProductImage);
        TextView discount_percent = (TextView) view.findViewById(R.id.lblDiscountPercent);
        TextView discount_price = (TextView) view.findViewById(R.id.lblDiscountPrice);

        // Taps are wired before the product check, so they are reported by position even when no
        // product was given.
        layoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBuyClick(position);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClick(position);
            }
        });

        if (product != null) {
            // Show description if it's present
            if (product.getDescription() != null && !product.getDescription().equals("")) {
                description.setVisibility(View.VISIBLE);
            } else {
                description.setVisibility(View.GONE);
            }
            ImageUtil.loadImage(imgProduct, product.getProductImage());
            mTextView.setText(product.getProductName());
            mTextView.setSelected(true);
            description.setText(Html.fromHtml(product.getDescription() != null ? product.getDescription() : ""));
            // The discount percentage is hidden in both branches below.
            discount_percent.setVisibility(View.GONE);

            // With a promotion, the price view shows the original struck through. The promotion
            // price is formatted to two decimals before styling. Example: price "19.9", promotion
            // "15" gives "$19.90" struck and "15.00".
            // A promotion price of "0", or none at all (null or empty), means no promotion.
            if (!TextUtils.isEmpty(product.getPromotion_price()) && !("0").equals(product.getPromotion_price())){
                discount_price.setVisibility(View.VISIBLE);
                if (!product.getPrice().isEmpty()) {
                    // The style is always the regular integer one here, whereas
                    // ProductBannerFragment switches to a larger style at 1000.
                    int appCompatStyleId = R.style.lblProductPriceIntegerNumber;
                    price.setText(product.getCurrency() + String.format("%.2f", Float.parseFloat(product.getPrice())));
                    price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    discount_price.setText(StringUtility.formatProductPrice(self, product.getCurrency(), String.format("%.2f", Float.parseFloat(product.getPromotion_price())), appCompatStyleId, R.style.lblProductPriceFractionalNumber));
                }
            }else {
                discount_price.setVisibility(View.GONE);
                if (!product.getPrice().isEmpty()) {
                    int appCompatStyleId = R.style.lblProductPriceIntegerNumber;
                    price.setText(StringUtility.formatProductPrice(self, product.getCurrency(),
                            product.getPrice(), appCompatStyleId, R.style.lblProductPriceFractionalNumber));
                }
            }

        }
    }

    /**
     * Callbacks pass only the row position; the implementer maps it onto its own list, as
     * ListProductActivity does with listProduct.get(position).
     */
    public interface IOnPageProductInfo {
        void onBuyClick(int position);

        void onViewClick(int position);
    }
}
