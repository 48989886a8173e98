package com.norberix.monroe_rewards.view.tabscreen;

import android.content.Intent;
import android.os.Bundle;

import com.android.framework.View.AbstractTabGroup;
import com.android.framework.common.Response;
import com.norberix.monroe_rewards.view.activity.tabhome.HomeActivity;

/**
 * Tab group for the home tab. It starts with HomeActivity and is reachable through the public
 * field or getInstance().
 */
public class TabHomeScreen extends AbstractTabGroup {
	public static TabHomeScreen instance;

	/** Activity created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before push so that the first child can already reach this group.
		instance = this;
		push(this.getClass().getSimpleName(), new Intent(this, HomeActivity.class));
	}

	/**
	 * Only delegates to the base pop, so stack behaviour matches AbstractTabGroup.
	 */
	@Override
	public void pop() {
		super.pop();
	}

	/**
	 * Return Tab Instance in order to getting current activity
	 */
	public static TabHomeScreen getInstance() {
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
