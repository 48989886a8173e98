/*
 * Shows categories as striped rows with an image and a name, reusing the recycled convertView when
 * one is given and finding its child views again on each call. The list is handled like the other
 * adapters here: kept by reference, added to in place or replaced through updateData, and every
 * change is followed by notifyDataSetChanged. A category with an image path has it loaded with
 * ic_bag as the fallback, and one without a path gets ic_bag directly.
 */
package com.norberix.monroe_rewards.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.framework.View.AbstractActivity;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.Category;
import com.norberix.monroe_rewards.util.ImageUtil;
import com.squareup.picasso.Picasso;

import java.util.Collection;
import java.util.List;

public class CategoryAdapter extends BaseAdapter{

	private AbstractActivity activity;
	private List<Category> items;

	public CategoryAdapter(AbstractActivity activity, List<Category> items) {
		super();
		this.activity = activity;
		this.items = items;
		
	}

	public AbstractActivity getActivity() {
		return activity;
	}

	public void addItem(Category item) {
		this.items.add(item);
		notifyDataSetChanged();
	}

	public void addAll(Collection<Category> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void updateData(List<Category> items) {
		// Only the reference is replaced, so later addItem and addAll calls write into this new
		// list.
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
		// The id is the category's hashCode, so equal categories share an id.
		return items.get(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		
		ViewGroup row;
		LinearLayout llMain;
		ImageView imgCategoryImage;
		TextView lblCategoryName;
	    // Both branches look up the same three views; they differ only in whether a new row is
	    // inflated.
	    if (convertView == null){
	    	LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	row = (ViewGroup) inflater.inflate(R.layout.row_item_category, null, false);
	    	llMain = (LinearLayout) row.findViewById(R.id.llMain);
	    	imgCategoryImage = (ImageView) row.findViewById(R.id.imgCategoryImage);
			lblCategoryName = (TextView) row.findViewById(R.id.lblCategoryName);
			
	    } else {    	
	    	row = (ViewGroup) convertView;
	    	imgCategoryImage = (ImageView) row.findViewById(R.id.imgCategoryImage);
			lblCategoryName = (TextView) row.findViewById(R.id.lblCategoryName);
			llMain = (LinearLayout) row.findViewById(R.id.llMain);
	    }

		// recycled rows need their stripe recomputed for the new position
		if(position % 2 == 0) {
			llMain.setBackgroundResource(R.drawable.list_item_even_selector);	
		} else {
			llMain.setBackgroundResource(R.drawable.list_item_odd_selector);
		}
		
		final Category item = items.get(position);

		// A null entry skips binding, so a recycled row keeps the image and name it last showed,
		// with only the stripe updated.
		if (item != null) {
			// getCategoryImage must not be null. An empty value shows ic_bag in place of the
			// recycled row's image, cancelling its pending load, and any other value is loaded
			// with ic_bag as the fallback.
			if(!item.getCategoryImage().isEmpty()) {
				ImageUtil.loadImage(imgCategoryImage, item.getCategoryImage(), R.drawable.ic_bag);
			}else{
				Picasso.with(activity).cancelRequest(imgCategoryImage);
				imgCategoryImage.setImageResource(R.drawable.ic_bag);
			}
			
			lblCategoryName.setText(item.getCategoryName());
		}
		return row;
	}
}
