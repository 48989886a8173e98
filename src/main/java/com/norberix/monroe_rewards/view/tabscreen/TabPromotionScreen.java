package com.norberix.monroe_rewards.view.tabscreen;

import android.content.Intent;
import android.os.Bundle;

import com.android.framework.View.AbstractTabGroup;
import com.android.framework.common.Response;
import com.norberix.monroe_rewards.view.activity.tabpromotion.PromotionActivity;

/**
 * Tab group for the promotion tab. Its first screen is PromotionActivity.
 */
public class TabPromotionScreen extends AbstractTabGroup {
	private static TabPromotionScreen instance;

	/** Activity created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before push so that the first child can reach this group.
		instance = this;
		// Stack key is "TabPromotionScreen", the simple class name.
		push(this.getClass().getSimpleName(), new Intent(this, PromotionActivity.class));
	}

	/**
	 * Only delegates, so popping behaves exactly as in AbstractTabGroup.
	 */
	@Override
	public void pop() {
		super.pop();
	}

	/**
	 * Return Tab Instance in order to getting current activity
	 */
	public static TabPromotionScreen getInstance() {
		// Null until onCreate has run.
		return instance;
	}

	/**
	 * @Function : pre-process data
	 * @Parameters : response : callback
	 * 
	 * */
	@Override
	public void preProcessData(Response response) {

	}

	/**
	 * @Function : process data
	 * @Parameters : response : callback
	 * 
	 * */
	@Override
	public void processData(Response response) {

	}

}
