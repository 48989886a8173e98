/*
 * Renders cart entries as list rows, each with the product image, name, a price and the quantity,
 * plus a delete button and a tappable quantity. The item list is held by reference, so addItem and
 * addAll change the caller's list, while updateData swaps in another list; each calls
 * notifyDataSetChanged so the list redraws. Deleting goes through a yes/no dialog whose confirm
 * handler asks the activity's controller to remove the item, tells the CartListener through
 * onChangeCart, then redraws. Tapping the quantity passes the row position to the listener's
 * onClickQuantity.
 */
package com.norberix.monroe_rewards.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.framework.View.AbstractActivity;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.CartItem;
import com.norberix.monroe_rewards.util.ImageUtil;
import com.norberix.monroe_rewards.view.activity.tabcart.CartActivity;
import com.norberix.monroe_rewards.view.utility.CartListener;
import com.norberix.monroe_rewards.view.utility.DialogUtility;
import com.norberix.monroe_rewards.view.utility.StringUtility;

import java.util.Collection;
import java.util.List;

public class CartAdapter extends BaseAdapter {

	private CartActivity activity;
	/**
	 * Reassigned on every getView call, so after a layout pass it holds the quantity view of
	 * whichever row was bound last, not of any particular row.
	 */
	public TextView txtQuantity;
	private List<CartItem> items;
	private CartListener listener;

	public CartAdapter(CartActivity activity, List<CartItem> items, CartListener listener) {
		super();
		this.activity = activity;
		this.items = items;
		this.listener = listener;

	}

	public AbstractActivity getActivity() {
		return activity;
	}

	public void addItem(CartItem item) {
		// Adds to the same list object passed to the constructor or to updateData, so the caller
		// sees the change too.
		this.items.add(item);
		notifyDataSetChanged();
	}

	public void addAll(Collection<CartItem> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}


	/**
	 * Only the reference is replaced, so later addItem and addAll calls write into this new list.
	 */
	public void updateData(List<CartItem> items) {
		this.items = items;
		System.out.println("Data changed...");
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the item's hashCode, so equal items share an id, and an id can change when the
		// item's fields change.
		return items.get(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call and the recycled convertView is discarded, so
		// nothing from another position can carry over into this row.
		convertView = inflater.inflate(
				R.layout.row_item_product_in_cart, null, false);
		
		LinearLayout llMain = (LinearLayout) convertView.findViewById(R.id.llMain);
		
		// Even positions (0, 2, 4) take the even selector and odd ones the odd selector, giving
		// alternating stripes.
		if(position % 2 == 0) {
			llMain.setBackgroundResource(R.drawable.list_item_even_selector);
		} else {
			llMain.setBackgroundResource(R.drawable.list_item_odd_selector);
		}

		ImageView imgProductImage = (ImageView) convertView
				.findViewById(R.id.imgProductImage);
		TextView lblProductName = (TextView) convertView
				.findViewById(R.id.lblProductName);
		TextView lblPrice = (TextView) convertView.findViewById(R.id.lblPrice);
		txtQuantity = (TextView) convertView.findViewById(R.id.txtQuantity);

		Button btnDelete = (Button) convertView.findViewById(R.id.btnDelete);

		final CartItem item = items.get(position);

		// A null entry leaves the row with its layout defaults and attaches no click handlers.
		if (item != null) {

			// a promotion price of "0", or none at all (null or empty), means the product has no
			// promotion
			if(!TextUtils.isEmpty(item.getProduct().getPromotion_price()) && !"0".equals(item.getProduct().getPromotion_price())){

				// Promotion branch: the promotion price is shown in place of the regular price.
				ImageUtil.loadImage(imgProductImage, item.getProduct()
						.getProductImage());
				lblProductName.setText(item.getProduct().getProductName());
				lblPrice.setText(StringUtility.formatProductPrice(activity,
						item.getProduct().getCurrency(),
						item.getProduct().getPromotion_price(),
						R.style.lblProductPriceIntegerNumber, R.style.lblProductPriceFractionalNumber));

				txtQuantity.setText(String.valueOf(item.getQuantity()));

			} else {

				ImageUtil.loadImage(imgProductImage, item.getProduct()
						.getProductImage());
				lblProductName.setText(item.getProduct().getProductName());
				// getPrice must not be null, since isEmpty is called on it; when it is empty
				// lblPrice keeps whatever text the layout gives it.
				if (!item.getProduct().getPrice().isEmpty()) {
					lblPrice.setText(StringUtility.formatProductPrice(activity,
							item.getProduct().getCurrency(),
							item.getProduct().getPrice(),
							R.style.lblProductPriceIntegerNumber, R.style.lblProductPriceFractionalNumber));

				}

				txtQuantity.setText(String.valueOf(item.getQuantity()));

			}
			
			btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {

				        public void onClick(DialogInterface dialog, int whichButton) {
				        	
				        	// The removal runs first so that the listener and the redraw both see
				        	// the cart without this item.
				        	activity.getController().removeCart(item);
							listener.onChangeCart();
							notifyDataSetChanged();

				        }
				    };

				    
				    DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {

				        public void onClick(DialogInterface dialog, int whichButton) {
				            // canceled.
				        }
				    };
				    
				    // Nothing changes unless the OK button is chosen; Cancel runs the empty
				    // listener above.
				    DialogUtility.showYesNoDialog(activity,
							R.string.message_alert_delete_cart, R.string.btn_ok,
							R.string.btn_Cancel, yesListener, noListener);
				}
			});

			txtQuantity.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// position is captured when the row is bound, so the listener gets the index
					// the row had at its last bind.
					listener.onClickQuantity(position);
				}
			});
		}
		return convertView;
	}

}
