/*
 * Adapts a list of ShippingMethod objects to a Spinner and shows each method's title. The closed
 * spinner uses getView to show the selected title left-aligned on a transparent background. The
 * open list uses getDropDownView to give rows alternating even and odd colors. Both methods
 * inflate a fresh row on every call and look up the title by position in the list given to the
 * constructor.
 */
package com.norberix.monroe_rewards.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.ShippingMethod;

import java.util.List;

public class ShippingMethodAdapter extends ArrayAdapter<ShippingMethod>
{
	private LayoutInflater   inflater;
	private Context mContext;

	private List<ShippingMethod> arrShippingMethods;
	public ShippingMethodAdapter(Context context, int resourceId, List<ShippingMethod> objects)
	{
		super(context, resourceId, objects);
		mContext = context;
		arrShippingMethods = objects;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Reports that not every item is enabled, but isEnabled below returns true for every position,
	 * so no row is actually disabled.
	 */
	public boolean areAllItemsEnabled() {
		return false;
	}

	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		Context context = this.getContext();

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is not reused here, so each call inflates a new row.
		View rowView = inflater.inflate(R.layout.row_spinner_dropdown, null);
		LinearLayout llMain = (LinearLayout) rowView.findViewById(R.id.llMain);
		TextView textView = (TextView) rowView.findViewById(R.id.text_spinner);
		String title = arrShippingMethods.get(position).getTitle();
		textView.setText(title);

		// Row parity picks the color: positions 0 and 2 get even_list_item, and positions 1 and 3
		// get odd_list_item.
		if(position%2 == 0)
			rowView.setBackgroundColor(context.getResources().getColor(R.color.even_list_item));
		else
			rowView.setBackgroundColor(context.getResources().getColor(R.color.odd_list_item));

		return rowView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Context context = this.getContext();

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.row_view_spinner, null);
		TextView textView = (TextView) rowView.findViewById(R.id.text_spinner);
		String title = arrShippingMethods.get(position).getTitle();
		textView.setText(title);
		rowView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		textView.setGravity(Gravity.LEFT);
		return rowView;
	}
}
