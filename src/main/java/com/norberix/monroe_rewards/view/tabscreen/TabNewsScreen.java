package com.norberix.monroe_rewards.view.tabscreen;

import android.content.Intent;
import android.os.Bundle;

import com.android.framework.View.AbstractTabGroup;
import com.android.framework.common.Response;
import com.norberix.monroe_rewards.view.activity.tabnews.NewsActivity;

/**
 * Tab group for the news tab. It starts with NewsActivity, and the public field exposes the same
 * value as getInstance().
 */
public class TabNewsScreen extends AbstractTabGroup {
	public static TabNewsScreen instance;

	/** Activity created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before push so that the first child can reach this group.
		instance = this;
		push(this.getClass().getSimpleName(), new Intent(this, NewsActivity.class));
	}

	/**
	 * Return Tab Instance in order to getting current activity
	 */
	public static TabNewsScreen getInstance() {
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
