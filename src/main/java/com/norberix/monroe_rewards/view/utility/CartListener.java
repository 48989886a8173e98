/*
 * Callback for cart rows: a quantity tap reports the row position.
 */
package com.norberix.monroe_rewards.view.utility;

public interface CartListener {
	void onClickQuantity(int position);
	void onChangeCart();
}
