/*
 * Adapts a list of strings to a Spinner, showing each string in the text view of row_item_spinner.
 * getView uses the view-holder pattern: it inflates a row only when no recycled view is offered
 * and caches that row's TextView in a Holder stored as the view's tag. Later calls only reset that
 * view's text.
 */
package com.norberix.monroe_rewards.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norberix.monroe_rewards.R;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String>
{

	public class Holder {
		TextView tv;
	}

	private LayoutInflater   inflater;
	private Context mContext;
	private List<String> arrItem;


	public SpinnerAdapter(Context context, int resourceId, List<String> objects)
	{
		super(context, resourceId, objects);
		mContext = context;
		arrItem = objects;
		inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	}

	public boolean areAllItemsEnabled() {
		return false;
	}

	public boolean isEnabled(int position) {
		return true;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Holder holder;
		// A recycled row already carries its Holder in the tag, so findViewById runs only for new
		// rows.
		if (convertView == null)
		{
			holder = new Holder();
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_item_spinner, null);
			holder.tv = (TextView)convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		}else
		{
			holder = (Holder) convertView.getTag();
		}

		holder.tv.setText(arrItem.get(position));
		return convertView;
	}


}
