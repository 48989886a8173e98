/*
 * Base activity that wires a shared header after creation, exposes the application object as the
 * Controller, and navigates between screens. Navigation pushes an Intent into the parent
 * AbstractTabGroup; if anything in that attempt throws, such as a missing or non-tab-group parent,
 * it falls back to starting the activity directly. Product actions check for extra attributes.
 * Products with attributes go through an option dialog: picks collect in params, OK fetches the
 * matching variation from ModelManager, and the callback either adds it to the cart or opens its
 * details. The dialog, params and variableProduct are shared between showProductOptionsDialog and
 * that callback.
 */
package com.norberix.monroe_rewards.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.framework.View.AbstractActivity;
import com.android.framework.View.AbstractTabGroup;
import com.android.framework.common.Request;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.controller.Controller;
import com.norberix.monroe_rewards.entity.CartItem;
import com.norberix.monroe_rewards.entity.Product;
import com.norberix.monroe_rewards.modelmanager.ModelManager;
import com.norberix.monroe_rewards.modelmanager.ModelManagerListener;
import com.norberix.monroe_rewards.view.activity.ProductDetailActivity;
import com.norberix.monroe_rewards.view.adapter.ProductOptionAdapter;
import com.norberix.monroe_rewards.view.utility.DialogUtility;
import com.norberix.monroe_rewards.volley.ParserUtility;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base Activity for activities which use Controller function (call services or execute database...)
 */
public class BaseActivity extends AbstractActivity {

	
	/**
	 * Any of these header views is null when the layout lacks its id; addHeader checks each before
	 * attaching listeners.
	 */
	protected Button btnControlLeft;
	protected Button btnControlRight;
	protected TextView lblControlLeft;
	protected TextView lblControlRight;
	protected TextView lblTitleScreen;
	/**
	 * The dialog most recently built by showProductOptionsDialog; the variation callback cancels
	 * it on success.
	 */
	Dialog dialogOption;
	Product variableProduct;

	/**
	 * Mode passed through the option dialog to decide what happens once a variation is found.
	 */
	public static final int OPTION_GO_TO_CART = 1;
	public static final int OPTION_GO_TO_DETAILS = 2;

	/**
	 * Attribute key to chosen value, filled by the option adapter and sent with the variation
	 * request.
	 */
	Map<String, String> params = new HashMap<>();

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		this.addHeader();
	}

	
	@Override
	public Controller getController() {
		// Works only when the application class is Controller; any other application type throws
		// ClassCastException here.
		return (Controller) this.getApplication();
	}
	
	/**
	 * Default left action closes the screen; subclasses override it to change both the left button
	 * and the left label.
	 */
	protected void onButtonControlLeftClick() {
		finish();
	}
	
	protected void onButtonControlRightClick() {
	}


	/**
	 * Each side's button and label call the same handler, so a subclass overrides one method
	 * whichever of the two views its layout contains.
	 */
	private final void addHeader() {
		
		this.btnControlLeft = (Button) this.findViewById(R.id.btnControlLeft);
		if (this.btnControlLeft != null) {
			this.btnControlLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onButtonControlLeftClick();
				}
			});
		}

		this.btnControlRight = (Button) this.findViewById(R.id.btnControlRight);
		if (this.btnControlRight != null) {
			this.btnControlRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onButtonControlRightClick();
				}
			});
		}
		
		this.lblControlLeft = (TextView) this.findViewById(R.id.lblControlLeft);
		if (this.lblControlLeft != null) {
			this.lblControlLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onButtonControlLeftClick();
				}
			});
		}
		
		this.lblControlRight = (TextView) this.findViewById(R.id.lblControlRight);
		if (this.lblControlRight != null) {
			this.lblControlRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onButtonControlRightClick();
				}
			});
		}
		
		this.lblTitleScreen = (TextView) this.findViewById(R.id.lblTitleScreen);
		if(this.lblTitleScreen != null) {
			// Selected state is what lets a TextView with marquee ellipsizing scroll its text.
			this.lblTitleScreen.setSelected(true);
		}
	}

	public void hideSoftKeyboard(View targetView) {
		InputMethodManager input = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the target view's window token, so the keyboard is hidden for the window that view
		// belongs to.
		input.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void back() {
		super.back();
	}

	@Override
	protected void back(Request request) {
		super.back(request);
		// The screen closes after the superclass has handled the request.
		this.finish();
	}

	public void gotoActivityInGroup(Activity activity, Request request){
		try {
			// The request is stored on the controller before the target class is resolved, so the
			// next screen can read it; the fallback branch stores it again for the same reason.
			this.getController().setTranferenceData(request);
			Class<?> classActivity = this.getController().getClass(request.getActivityID());
			// The first try builds the Intent from the parent group and pushes it there; without a
			// tab group parent, the fallback starts the activity directly.
			Intent intent = new Intent(activity.getParent(), classActivity);
			AbstractTabGroup parents = (AbstractTabGroup) activity.getParent();

			// The push id is the class's simple name alone; the overloads that take a prefix
			// append it to make the id differ per call.
			parents.push(classActivity.getSimpleName(), intent);

		} catch (Exception e) {
			this.getController().setTranferenceData(request);
			Class<?> classActivity = this.getController().getClass(request.getActivityID());
			Intent intent = new Intent(activity, classActivity);
			activity.startActivity(intent);
		}
	}



	/**
	 * key and val are parallel arrays, so val needs at least key.length entries; the Intent in the
	 * try branch is built from this activity's parent, and the passed context is used only by the
	 * fallback.
	 */
	public void gotoActivityInGroup(Context activity, Class<?> classActivity, String[] key, CharSequence[] val){
		try {
			Intent intent = new Intent(this.getParent(), classActivity);
			for (int i = 0; i < key.length; i++) {
				intent.putExtra(key[i], val[i]);
			}

			AbstractTabGroup parents = (AbstractTabGroup) this.getParent();
			parents.push(classActivity.getSimpleName(), intent);

		} catch (Exception e) {
			Intent intent = new Intent(activity, classActivity);
			for (int i = 0; i < key.length; i++) {
				intent.putExtra(key[i], val[i]);
			}

			this.startActivity(intent);
		}

	}

	public void gotoActivityInGroup(Context activity, Class<?> classActivity, String prefix,  String[] key, CharSequence[] val){
		try {
			Intent intent = new Intent(this.getParent(), classActivity);
			for (int i = 0; i < key.length; i++) {
				intent.putExtra(key[i], val[i]);
			}

			AbstractTabGroup parents = (AbstractTabGroup) this.getParent();
			// The id is the simple name plus prefix; for example, class ProductDetailActivity with
			// prefix "42" pushes under "ProductDetailActivity42".
			parents.push(classActivity.getSimpleName()+prefix, intent);

		} catch (Exception e) {
			Intent intent = new Intent(activity, classActivity);
			for (int i = 0; i < key.length; i++) {
				intent.putExtra(key[i], val[i]);
			}

			this.startActivity(intent);
		}

	}

/**
 * Unlike the other overloads, both branches build the Intent from the passed context, and extras
 * go in a Bundle as Strings plus one Parcelable stored under parcelKey.
 */
public void gotoActivityInGroup(Context activity, Class<?> classActivity, String prefix,  String[] key, String[] val, String parcelKey, Parcelable obj){
		try {
			Intent intent = new Intent(activity, classActivity);

			Bundle bundle = new Bundle();

			for (int i = 0; i < key.length; i++) {
				bundle.putString(key[i], val[i]);
			}
			bundle.putParcelable(parcelKey, obj);
			intent.putExtras(bundle);
			((AbstractTabGroup) this.getParent()).push(classActivity.getSimpleName()+prefix, intent);

		} catch (Exception e) {
			Intent intent = new Intent(activity, classActivity);
			Bundle bundle = new Bundle();

			for (int i = 0; i < key.length; i++) {
				bundle.putString(key[i], val[i]);
			}
			bundle.putParcelable(parcelKey, obj);
			intent.putExtras(bundle);
			this.startActivity(intent);
		}

	}


	public void gotoProductDetailActivity(Activity activity, Product product){
		// Products with extra attributes must have their options chosen first; others open their
		// details at once.
		if (product.getExtraAttributes().size() > 0) {
			showProductOptionsDialog(activity, product, OPTION_GO_TO_DETAILS);
		} else {
			processToDetails(activity,product);
		}
	}

	/**
	 * Pushes the details into this screen's tab group, or starts them on their own outside one;
	 * the push id gets the current time in milliseconds, so each opening is a new entry.
	 */
	public void processToDetails(Activity activity, Product product) {
		String[] keys = new String[] { "id", "title",
				"content", "price",
				"currency", "sku",
				"promotion_price", "image",
				"option_size", "option_color", "quantity" };
		// Values line up with keys by index; quantity becomes a String through concatenation so
		// all extras share one type.
		String[] values = new String[] { product.getProductID(),
				product.getProductName(), product.getContent(),
				product.getPrice(), product.getCurrency(), product.getSku(),
				product.getPromotion_price(), product.getProductImage(),
				product.getOptionSize(), product.getOptionColors(), product.getQuantity() + ""};

		gotoActivityInGroup(activity, ProductDetailActivity.class, String.valueOf(new Date().getTime()), keys, values);

	}
 	public void pop(){
		// On its own, outside a tab group, the screen just closes.
		if (getParent() == null) {
			finish();
			return;
		}
		 ((AbstractTabGroup) this.getParent()).pop();
	 }
	
	/**
	 * Assumes the parent is an AbstractTabGroup; without one the cast or the call throws.
	 */
	public void resetChildActivities(){
		((AbstractTabGroup)(this.getParent())).resetChildActivities();
		
	}
	
	protected View getParentView(View view) {
		// Throws ClassCastException when the parent is not a View, as with a window's root view.
		return (View)view.getParent();
	}

	public void onAddProductToCart(Activity activity, Product product, boolean isDetail) {
		if (product.getExtraAttributes().size() > 0) {
			showProductOptionsDialog(activity, product, OPTION_GO_TO_CART);
		} else {
			// A product without options goes to the cart directly as one unit.
			getController().addCart(new CartItem(product, 1));
		}
	}

	/**
	 * show option dialog if product has attributes
	 * @param product
	 */
	public void showProductOptionsDialog(final Activity activity, final Product product, final int mode) {
		// A fresh map per dialog keeps the picks from an earlier dialog out of this request.
		params = new HashMap<>();
		dialogOption = new Dialog(this);
		dialogOption.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogOption.setContentView(R.layout.dialog_product_options);
		dialogOption.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Back cannot dismiss it; it closes through Cancel or a successful variation lookup.
		dialogOption.setCancelable(false);

		TextView okBtn = (TextView) dialogOption.findViewById(R.id.tvOk);
		TextView cancelBtn = (TextView) dialogOption.findViewById(R.id.tvCancel);
		ListView lsvOptions = (ListView) dialogOption.findViewById(R.id.lsvOption);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog stays open while the request runs and after any error, so the user
				// can change options and retry.
				getProductVariation(activity, product.getProductID(), params, mode);
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogOption.cancel();
				// In details mode, Cancel still opens the base product's details; in cart mode
				// nothing is added.
				if (mode == OPTION_GO_TO_DETAILS) {
					processToDetails(activity, product);
				}
			}
		});
		ProductOptionAdapter optionAdapter = new ProductOptionAdapter(this, product.getExtraAttributes(), new ProductOptionAdapter.ItemProductOptionListener() {
			@Override
			public void onItemProductOptionSelected(String key, String value) {
				// A later pick for the same attribute replaces the earlier one, so only the last
				// value per key is sent.
				params.put(key, value);
			}
		});
		lsvOptions.setAdapter(optionAdapter);

		dialogOption.show();
	}

	private void getProductVariation(final Activity activity, String productID, Map<String, String> parms, final int mode) {
		ModelManager.getProductVariation(activity, productID, parms, new ModelManagerListener() {
			@Override
			public void onWSError(String errorMsg) {
				DialogUtility.alert(BaseActivity.this, errorMsg);
			}

			@Override
			public void onWSError() {
				DialogUtility.alert(BaseActivity.this, getString(R.string.message_server_error));
			}

			@Override
			public void OnSuccess(String response) {
				try {
					JSONObject object = new JSONObject(response);
					// Nothing happens for any status other than "success"; a malformed response is
					// printed by the catch below and leaves the dialog open.
					String status = object.getString("status");
					if (status.equals("success")) {
						int count = object.getInt("count");

						// A count of zero means no variation matches the chosen options, so the
						// user is told and the dialog stays.
						if (count > 0) {
							variableProduct = ParserUtility.parseVariableProduct(response);
							if(mode == OPTION_GO_TO_CART) {
								getController().addCart(new CartItem(variableProduct, 1));
								// Switches to tab index 2, the cart tab in TabHomeActivity's
								// setTabs order, only when this screen is hosted in a parent.
								if (getParent() != null) {
									getParentActivity().setCurrentTab(2);
								}
							} else if (mode == OPTION_GO_TO_DETAILS) {
								processToDetails(activity, variableProduct);
							}
							dialogOption.cancel();
						} else {
							DialogUtility.alert(activity, getString(R.string.message_no_product_option));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	public TabHomeActivity getParentActivity() {
		// Goes two levels up, past the tab group, and assumes the top is TabHomeActivity; a screen
		// without that nesting throws here.
		return (TabHomeActivity)(getParent().getParent());
	}

}
