package com.norberix.monroe_rewards.view.tabscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.framework.View.AbstractTabGroup;
import com.android.framework.common.Response;
import com.norberix.monroe_rewards.config.Constant;
import com.norberix.monroe_rewards.view.activity.tabcart.CartActivity;
import com.norberix.monroe_rewards.view.activity.tabcart.CheckOut2Activity;
import com.norberix.monroe_rewards.view.activity.tabcart.CheckOutActivity;

/**
 * Tab group for the cart tab. Its first screen is CartActivity, and other classes reach the live
 * group through getInstance().
 */
public class TabCartScreen extends AbstractTabGroup {
	private static TabCartScreen instance;

	/** Activity created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored before push so that getInstance() already returns this group while the first
		// child starts.
		instance = this;
		Intent intent = new Intent(this, CartActivity.class);
		// The stack key is the simple class name, here "TabCartScreen".
		push(this.getClass().getSimpleName(), intent);
	}

	/**
	 * Return Tab Instance in order to getting current activity
	 */
	public static TabCartScreen getInstance() {
		// Returns null until onCreate has run at least once.
		return instance;
	}

	/**
	 * Forwards activity results to the current checkout activity
	 * @param requestCode the request code of the finished activity
	 * @param resultCode the result code of the finished activity
	 * @param intent the result intent
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Super runs first, so the group's own handling always happens before results are
		// forwarded.
		super.onActivityResult(requestCode, resultCode, intent);
		// Second-checkout results are forwarded whatever the resultCode. The current child must
		// then be a CheckOut2Activity, or the cast throws ClassCastException.
		if (requestCode == Constant.REQUESTCODE_CHECKOUT2ACTIVITY) {
			Log.d("CartScreen","On Activity Result");
			CheckOut2Activity checkOut2Activity = (CheckOut2Activity)this.getLocalActivityManager().getCurrentActivity();
			checkOut2Activity.onActivityResult(requestCode, resultCode, intent);
			// Returning here keeps the RESULT_OK branch from forwarding the same result again.
			return;
		}

		// Other request codes are forwarded only on RESULT_OK. They reach the child only when it
		// is a CheckOutActivity; otherwise they are dropped.
		if (resultCode == Activity.RESULT_OK) {
			Log.d("CartScreen","On Activity Result");
			Activity activity = this.getLocalActivityManager().getCurrentActivity();

			if (activity instanceof CheckOutActivity){
				CheckOutActivity checkOutActivity = (CheckOutActivity)activity;
				checkOutActivity.onActivityResult(requestCode, resultCode, intent);
			}
		}

	}

	@Override
	public void preProcessData(Response response) {
		
	}

	@Override
	public void processData(Response response) {
		
	}

}
