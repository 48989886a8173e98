package com.norberix.monroe_rewards.view.tabscreen;

import android.content.Intent;
import android.os.Bundle;

import com.android.framework.View.AbstractTabGroup;
import com.android.framework.common.Response;
import com.norberix.monroe_rewards.view.activity.tabsearch.SearchActivity;

/**
 * Tab group for the search tab. Its first screen is SearchActivity.
 */
public class TabSearchScreen extends AbstractTabGroup {
	private static TabSearchScreen instance;

	/** Activity created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before push so that the first child can reach this group.
		instance = this;
		// Stack key is "TabSearchScreen".
		push(this.getClass().getSimpleName(), new Intent(this, SearchActivity.class));
	}

	/**
	 * Return Tab Instance in order to getting current activity
	 */
	public static TabSearchScreen getInstance() {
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
