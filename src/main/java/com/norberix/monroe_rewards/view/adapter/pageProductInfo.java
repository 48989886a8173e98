/*
 * Builds one product detail page from the given layout: it fills in the name, image, price and
 * description from a Product and wires the buy-now area to a callback; callers take the view from
 * getView. The discount labels start hidden and are shown only when the promotion price is
 * non-empty and not "0". The final block runs after the promotion branch in every case, so the
 * name, image and price are set again, and the description always ends up as HTML-rendered text.
 */
package com.norberix.monroe_rewards.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.Product;
import com.norberix.monroe_rewards.util.ImageUtil;

public class pageProductInfo
{
	private View viewRoot;

	public interface IOnPageProductInfo
	{
		void onBuyClick(int productId);
	}

	@SuppressLint("SetTextI18n")
	public pageProductInfo(final Context context, final Product product, final int id, final IOnPageProductInfo listener) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		viewRoot = mInflater.inflate(id, null);

		LinearLayout llBuyNow = (LinearLayout) viewRoot.findViewById(R.id.llBuyNow);
		TextView lblProductName = (TextView) viewRoot.findViewById(R.id.lblProductName);
		TextView lblProductDescription = (TextView) viewRoot.findViewById(R.id.lblProductDescription);
		TextView lblPrice = (TextView) viewRoot.findViewById(R.id.lblPrice);
		ImageView imgProductImage = (ImageView) viewRoot.findViewById(R.id.imgProductImage);

		TextView lblDiscountPercent = (TextView) viewRoot.findViewById(R.id.lblDiscountPercent);
		TextView lblDiscountPrice = (TextView) viewRoot.findViewById(R.id.lblDiscountPrice);
		llBuyNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The product ID string is parsed on each tap; a non-numeric ID throws
				// NumberFormatException inside this click handler.
				listener.onBuyClick(Integer.parseInt(product.getProductID()));
			}
		});


		// Hidden by default, so a product without a usable promotion price shows only the regular
		// price.
		lblDiscountPrice.setVisibility(View.GONE);
		lblDiscountPercent.setVisibility(View.GONE);

		if (product.getDescription() != null && !product.getDescription().equals(""))
		{
			lblProductDescription.setVisibility(View.VISIBLE);
		}else
		{
			lblProductDescription.setVisibility(View.GONE);
		}

		if(!TextUtils.isEmpty(product.getPromotion_price()) && !"0".equals(product.getPromotion_price()))
		{ // Product Promotion price
			lblDiscountPrice.setVisibility(View.VISIBLE);
			lblDiscountPercent.setVisibility(View.VISIBLE);

			// Truncated to a whole number: a price of 20 and a promotion of 15 give 100 - 75 = 25,
			// shown as "- 25 %".
			int _TotalDiscount = (int) (100 - (Float.parseFloat(product.getPromotion_price())/Float.parseFloat(product.getPrice()))*100);

			ImageUtil.loadImage(imgProductImage, product.getProductImage());
			lblProductName.setText(product.getProductName());
			// Selecting the TextView lets a marquee ellipsize setting in the layout, if present,
			// scroll a long name.
			lblProductName.setSelected(true);
			lblPrice.setText(product.getCurrency() + String.format("%.2f", Float.parseFloat(product.getPrice())));
			lblDiscountPercent.setText("- " + _TotalDiscount + " %");
			lblDiscountPrice.setText(product.getCurrency() + String.format("%.2f", Float.parseFloat(product.getPromotion_price())));
			lblProductDescription.setText(product.getDescription());
		}

		ImageUtil.loadImage(imgProductImage, product.getProductImage());
		lblProductName.setText(product.getProductName());
		lblProductName.setSelected(true);
		lblPrice.setText(product.getCurrency() + String.format("%.2f", Float.parseFloat(product.getPrice())));
		lblProductDescription.setText(Html.fromHtml(product.getDescription()));
	}

	public View getView() {
		return viewRoot;
	}
}
