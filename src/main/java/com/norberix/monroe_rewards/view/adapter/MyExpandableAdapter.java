/*
 * Drives a two-level list in which each parent category is a checkable group header and its
 * subcategories are child rows. The group count comes from parentItems, while child counts and
 * rows come from casting the matching childItems entry to ArrayList<Category>. Tapping a child row
 * passes that child's name to the ChangeStatusListener if one is set. getChild and getGroup return
 * null and the ids return 0, so entries cannot be fetched through those methods.
 */
package com.norberix.monroe_rewards.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level category list. parentItems holds the groups, and childItems holds one
 * ArrayList<Category> per group at the same index.
 */
public class MyExpandableAdapter extends BaseExpandableListAdapter {

	private ChangeStatusListener listener;

	public ChangeStatusListener getListener() {
		return listener;
	}

	public void setListener(ChangeStatusListener listener) {
		// The field is read when a child is tapped, so setting it after rows are bound still takes
		// effect.
		this.listener = listener;
	}

	private Activity activity;
	private List<Category> parentItems;
	private List<Object> childItems;
	private LayoutInflater inflater;
	private String childSelected;

	public MyExpandableAdapter(Activity activity,
			List<Category> parents,
			List<Object> children) {
		this.parentItems = parents;
		this.childItems = children;
		this.activity = activity;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(final int groupPosition,final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Each childItems entry must be an ArrayList<Category>. Any other type throws
		// ClassCastException.
		final ArrayList<Category> listChild = (ArrayList<Category>) childItems
				.get(groupPosition);

		if (convertView == null) {
			// A recycled row is reused as is; only its name text and click handler are replaced
			// below.
			convertView = inflater.inflate(R.layout.row_item_category, null);
		}
			TextView childItem = (TextView) convertView
					.findViewById(R.id.lblCategoryName);
			childItem.setText(listChild.get(childPosition).getCategoryName());
			
			// A new handler is attached on every bind, replacing the old one, so a recycled row
			// reports the child it now shows; with no listener set the tap does nothing.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(listener!=null){						
						listener.onChangeStatus(listChild.get(childPosition).getCategoryName());
						
					}
				}
			});
			
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// childItems needs an entry for every group index, so it must be at least as long as
		// parentItems.
		ArrayList<Category> chList = (ArrayList<Category>) childItems
				.get(groupPosition);
		return chList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return parentItems.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_item_new_parent_category,
					null);
		}
		
		// The group layout's root view must be a CheckedTextView, or this cast throws
		// ClassCastException.
		CheckedTextView parentItem = ((CheckedTextView ) convertView);
		parentItem.setText(parentItems.get(groupPosition).getCategoryName());
		// The check mark follows the expanded state, so opening a group checks its header and
		// closing it clears it.
		parentItem.setChecked(isExpanded);
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report as not selectable, so taps reach them through the click handler set in
		// getChildView.
		return false;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}
	
	/**
	 * Callback that receives the name of the tapped child category.
	 */
	public interface ChangeStatusListener {
		void onChangeStatus(String categoryName);
	}

}
