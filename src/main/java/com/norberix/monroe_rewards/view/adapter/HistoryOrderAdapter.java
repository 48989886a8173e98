/*
 * Lists the products from order history, each row showing the product image, the name rendered
 * from HTML, the price as points with two decimals and the quantity, over alternating selector
 * backgrounds. A new row and holder are made on every call, so a recycled convertView is never
 * used. getItem and getItemId return the position instead of the History entry.
 */
package com.norberix.monroe_rewards.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.History;
import com.norberix.monroe_rewards.util.ImageUtil;

import java.util.List;

public class HistoryOrderAdapter extends BaseAdapter {
	private String TAG = "HistoryOrderAdapter.java";
	private Activity context;
	private List<History> listHistory;
	private LayoutInflater inflater = null;

	public HistoryOrderAdapter(Activity context, List<History> list) {
		this.context = context;
		this.listHistory = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return listHistory.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		private ImageView imgProductImage;
		private TextView lblCategoryName, lblProductName, lblPrice,lblQuantity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ViewGroup row;
		// Inflated unconditionally, so each bind builds a fresh row.
		row = (ViewGroup) inflater.inflate(R.layout.row_item_order_history, null);
		holder = new ViewHolder();
		holder.lblProductName = (TextView) row
				.findViewById(R.id.lblProductName);
		holder.lblPrice = (TextView) row
				.findViewById(R.id.lblPrice);
		holder.lblQuantity = (TextView) row
				.findViewById(R.id.lblQuantity);

		holder.imgProductImage = (ImageView) row.findViewById(R.id.imgProductImage);

		row.setTag(holder);
		History history=listHistory.get(position);

		if (history != null) {
			ImageUtil.loadImage(holder.imgProductImage,
					history.getProduct()
					.getProductImage());
			
			// Html.fromHtml turns entities and tags in the name into styled text instead of
			// showing them as markup.
			holder.lblProductName.setText(Html.fromHtml(history.getProduct().getProductName()));
			try {
				// A price of "12.5" parses to 12.5 and shows as Price: Points 12.50; a null or
				// non-numeric price throws, is caught and printed, and lblPrice keeps its layout
				// text. String.format uses the default locale, so the decimal mark can be a comma.
				float price = Float.parseFloat(history.getProduct()
						.getPrice());
				holder.lblPrice.setText("Price: Points "+String.format("%.2f", price));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The quantity value is appended as it is, with no formatting.
			holder.lblQuantity.setText("Quantity: "+history.getProduct().getQuantity());
		}
		if (position % 2 == 0) {
			row.setBackgroundResource(R.drawable.list_item_even_selector);
		} else {
			row.setBackgroundResource(R.drawable.list_item_odd_selector);
		}

		return row;
	}
}
