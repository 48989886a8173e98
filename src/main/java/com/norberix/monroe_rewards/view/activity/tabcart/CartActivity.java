/*
 * Shows the shopping cart, totals it in points, and opens checkout only when the user is logged in
 * and has enough points. onAfterCreate styles the header, binds the views and builds the list and
 * adapter in initData. onResume calls refreshCart, which reloads the items from the controller and
 * runs calculateCart, the method that sets total, count, vat and currency. The adapter's listener
 * either refreshes the cart or opens the quantity dialog, which edits an item in place and
 * recalculates. The right button reads those totals to decide whether checkout may open.
 */
package com.norberix.monroe_rewards.view.activity.tabcart;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.config.GlobalValue;
import com.norberix.monroe_rewards.entity.CartItem;
import com.norberix.monroe_rewards.view.BaseActivity;
import com.norberix.monroe_rewards.view.activity.tabhome.ListProductActivity;
import com.norberix.monroe_rewards.view.adapter.CartAdapter;
import com.norberix.monroe_rewards.view.utility.CartListener;
import com.norberix.monroe_rewards.view.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;

public class CartActivity extends BaseActivity {

	private ListView lsvCart;
	private CartAdapter productAdap;
	private List<CartItem> listCartItem;

	/**
	 * Sums written by calculateCart; they reflect the list only after it has run.
	 */
	private float total = 0;
	private int count = 0;

	private float vat = 0;

	private String currency = "";

	private TextView lblTitleCart;
	private TextView lblTotalMoney;
	private TextView lblAmout;
	private TextView lblVat;



	/**
	 * Quantity choices for the dialog, rebuilt on each quantity click.
	 */
	private ArrayList<String> QUANTITYS;
    @Override
	@TargetApi(Build.VERSION_CODES.M)
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		btnControlLeft.setBackgroundResource(R.drawable.back_btn);
		lblControlLeft.setText(getString(R.string.strContinueShopping).toUpperCase());
		lblControlLeft.setTextColor(Color.WHITE);
		lblControlLeft.setBackgroundResource(R.drawable.add_more_radius);
		lblControlLeft.setPadding(10, 5, 10, 5);
		btnControlRight.setBackgroundResource(R.drawable.cart);
		lblControlRight.setText(getString(R.string.strPayment).toUpperCase());
		lblControlRight.setTextColor(Color.WHITE);
		lblControlRight.setBackgroundResource(R.drawable.next_radius);
		lblControlRight.setPadding(10, 5, 10, 5);
		lblTitleScreen.setVisibility(View.INVISIBLE);
		lblTitleCart = (TextView) findViewById(R.id.lblTitleCart);
		lblTotalMoney = (TextView) findViewById(R.id.lblTotalMoney);
		lblAmout = (TextView) findViewById(R.id.lblAmout);
		lblVat = (TextView) findViewById(R.id.lblVat);
		lsvCart = (ListView) findViewById(R.id.lsvCart);
		initData();

		// The adapter starts on an empty list; items appear when onResume calls refreshCart.
		lsvCart.setAdapter(productAdap);
		
	}
	@Override
	protected int getContentViewID() {
		return R.layout.layout_cart;
	}

	@Override
    protected void onResume() {
        super.onResume();

        refreshCart();
    }
	
	@Override
	protected void onButtonControlLeftClick() {
		    // Starts the product list as a standalone activity with the shop link, while the back
		    // key opens the same link through the tab group.
		    Intent intent = new Intent(CartActivity.this, ListProductActivity.class);
		    intent.putExtra("link","shop/list-shop.php");
			startActivity(intent);
	}

	@Override
	protected void onButtonControlRightClick() {
		// A count of 0 means the cart is empty or every item's quantity adds to zero.
		if (count == 0) {
			Toast toast = Toast.makeText(CartActivity.this,
					R.string.strPlzAddProductToCart, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			// An empty stored access token means no user is logged in, so checkout is refused with
			// a login message.
			if (!"".equals(GlobalValue.prefs.getStringValue("PREF_SETTING_USER_ACCESS_TOKEN"))) {

				// The totals are stored in GlobalValue before the point check, so they are updated
				// even if checkout is refused.
				GlobalValue.Amout = total;
				GlobalValue.VAT = vat;

				// Both preferences must hold integer strings, since Integer.parseInt throws
				// NumberFormatException on an empty or non-numeric value.
				int pointsAwarded = Integer.parseInt(GlobalValue.prefs.getStringValue("PREF_SETTING_TOTAL_POINTS"));
                int PointsUsedTemp=Integer.parseInt(GlobalValue.prefs.getStringValue("PREF_SETTING_TOTAL_POINTS_USED_TEMP"));
                // VAT is not counted here, and the sum is truncated. For example, 200 used plus
                // 149.9 gives 349. Checkout opens when the result is at most the awarded points,
                // as buy now in the product list allows, so 349 awarded points pass and 348 do
                // not.
                int pointsNeeded=(int) (PointsUsedTemp+total);

				if (pointsNeeded<=pointsAwarded) {
					gotoActivityInGroup(this, CheckOutActivity.class, StringUtility.getUniqueRandomString(),
							new String[] { "count", "currency" }, new String[] { count + "", currency + "" });

				}
				else
				{
					Toast.makeText(CartActivity.this,"You have insufficient points to buy the products. Total Points :"+pointsAwarded,Toast.LENGTH_LONG).show();
				}

			} else {
				Toast toast = Toast.makeText(CartActivity.this,
						R.string.login, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	/**
	 * Clearing first keeps repeated refreshes from adding the same items twice.
	 */
	private void refreshCart() {
		listCartItem.clear();
		lblTitleCart.setText(getString(R.string.strTitleCartTab));
		lblAmout.setText("Grand Total");
		lblTotalMoney.setText("");
		vat = 0;
		total = 0;
		vat = 0;
		count = 0;

		listCartItem.addAll(getController().getYourCart());
		calculateCart();
		productAdap.notifyDataSetChanged();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

						gotoActivityInGroup(CartActivity.this, ListProductActivity.class, new String[]{"link"}, new String[]{"shop/list-shop.php"});
			// Returning true consumes the back key, so this screen never closes on back.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e(TAG, "request key: " + requestCode);
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initData() {

		listCartItem = new ArrayList<CartItem>();
		QUANTITYS = new ArrayList<String>();

		productAdap = new CartAdapter(CartActivity.this, listCartItem,
				new CartListener() {

					@Override
					public void onChangeCart() {
						refreshCart();
					}

					@Override
					public void onClickQuantity(int pos) {
						if (QUANTITYS.size() > 0)
							QUANTITYS.clear();

						// Produces "1" to "50", so position i in the dialog means a quantity of i
						// + 1.
						for (int i = 0; i < 50; i++) {
							QUANTITYS.add((i + 1) + "");
						}
						showQuantitySelectionDialog(pos);
					}
				});

	}

    private void calculateCart() {
        total = 0;
        count = 0;
        vat = 0;
        for (CartItem cart : listCartItem) {
            // A promotion price of exactly "0", or none at all (null or empty), means no
            // promotion. The test is a string compare, so "0.00" is treated as a promotion price.
            if (!TextUtils.isEmpty(cart.getProduct().getPromotion_price()) && !"0".equals(cart.getProduct().getPromotion_price())) {
                total += cart.getQuantity()* Float.parseFloat(cart.getProduct().getPromotion_price());
                count += cart.getQuantity();
                // Tax is a percentage of the unit price, on every unit. For example, tax "10" on
                // price "20" adds 2 to vat for each unit.
                vat += cart.getQuantity()*(Float.parseFloat(cart.getProduct().getTax())/100)*Float.parseFloat(cart.getProduct().getPromotion_price());
            }
            else
            {
                total += cart.getQuantity()*Float.parseFloat(cart.getProduct().getPrice());
                count += cart.getQuantity();
                vat+= cart.getQuantity()*(Float.parseFloat(cart.getProduct().getTax())/100)*Float.parseFloat(cart.getProduct().getPrice());
            }

            // The currency of the last item is kept; an empty cart leaves the previous value
            // unchanged.
            currency = cart.getProduct().getCurrency();

        }
        lblTitleCart.setText(count + " " + getString(R.string.strTitleCartTab));
        lblAmout.setText("Grand Total");
        // The shown figure includes tax, for example a total of 149.9 and vat of 14.99 shows
        // "Points 164.89", but the point check before checkout uses total alone.
        lblTotalMoney.setText("Points " + String.format("%.2f", total+vat ));
		// Runs after every recalculation so the tab badge follows quantity changes made in the
		// dialog.
		getController().updateCartBadge();

    }

	private void showQuantitySelectionDialog(final int pos) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this)
				.setTitle("Select quantity");
		adb.setSingleChoiceItems(
				QUANTITYS.toArray(new String[QUANTITYS.size()]),
				listCartItem.get(pos).getQuantity() - 1, null);
		adb.setPositiveButton(R.string.text_btn_ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The checked row maps back through QUANTITYS, so row 4 sets a quantity of
						// 5. The totals are then recalculated from the edited item without
						// reloading the cart from the controller.
						int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
						listCartItem.get(pos).setQuantity(
								Integer.parseInt(QUANTITYS.get(selectedPosition)));
						calculateCart();
						productAdap.notifyDataSetChanged();
					}
				});
		adb.show();
	}
}
