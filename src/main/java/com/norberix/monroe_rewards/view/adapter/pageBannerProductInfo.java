/*
 * Builds one product banner page by inflating the given layout and filling in the name, HTML
 * description, image and price from a Product; callers take the result from getView. A product
 * counts as promoted when its promotion price is non-empty and not "0". In that case the regular
 * price is struck through, and the promotion price and a whole-number discount percentage are
 * shown. Otherwise only the regular price is set, and the promotion and discount labels keep their
 * layout defaults.
 */
package com.norberix.monroe_rewards.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.Product;
import com.norberix.monroe_rewards.util.ImageUtil;

public class pageBannerProductInfo {
    private View viewRoot;

    @SuppressLint("SetTextI18n")
    public pageBannerProductInfo(Context context, Product product, int id) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        viewRoot = mInflater.inflate(id, null);

        TextView lblProductName = (TextView) viewRoot.findViewById(R.id.lblProductName);
        TextView lblProductDescription = (TextView) viewRoot.findViewById(R.id.lblProductDescription);
        TextView lblPrice = (TextView) viewRoot.findViewById(R.id.lblPrice);
        ImageView imgProductImage = (ImageView)viewRoot.findViewById(R.id.imgProductImage);

        TextView lblPromotionPrice = (TextView) viewRoot.findViewById(R.id.lblPromotionPrice);
        TextView lblDiscountPrice = (TextView) viewRoot.findViewById(R.id.lblDiscountPrice);

        String sPromotionPrice = product.getPromotion_price();

        if(!TextUtils.isEmpty(sPromotionPrice) && !"0".equals(sPromotionPrice))
        { // Product Promotion price
	        if(!product.getPrice().isEmpty())
	        {
	            // The cast truncates toward zero: a price of 30 and a promotion of 20 give 100 -
	            // 66.67 = 33.33, shown as "-33%". Both strings must parse as floats.
	            int _TotalDiscount = (int) (100 - (Float.parseFloat(product.getPromotion_price())/Float.parseFloat(product.getPrice()))*100);
	            lblDiscountPrice.setText("-" + _TotalDiscount + "%");

		        lblPrice.setText(product.getCurrency() + String.format("%.2f", Float.parseFloat(product.getPrice()) ));
	        }

            // The strikethrough is applied even when the price is empty and lblPrice was not set
            // above.
            lblPrice.setPaintFlags(lblPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            lblPromotionPrice.setText(product.getCurrency() + String.format("%.2f", Float.parseFloat(sPromotionPrice)));

	        lblProductName.setText(product.getProductName());
	        lblProductDescription.setText(Html.fromHtml(product.getDescription()));

	        ImageUtil.loadImage(imgProductImage, product.getProductImage());

        }else {
	        lblProductName.setText(product.getProductName());
	        lblProductDescription.setText(Html.fromHtml(product.getDescription()));

	        ImageUtil.loadImage(imgProductImage, product.getProductImage());

	        if(!product.getPrice().isEmpty())
	            lblPrice.setText(product.getCurrency() + String.format("%.2f", Float.parseFloat(product.getPrice())));
        }
    }

    public View getView() {
        return viewRoot;
    }
}
