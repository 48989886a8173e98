/*
 * Lists past orders, each row showing an order label built from the id, the creation time as
 * day-month-year with hours and minutes, and the status, over alternating row colours. A
 * ViewHolder stored as the row's tag lets a recycled row skip the view lookups. getItem and
 * getItemId return the position rather than the History object.
 */
package com.norberix.monroe_rewards.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.History;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class HistoryAdapter extends BaseAdapter {
	private String TAG = "HistoryAdapter.java";
	private Activity context;
	private List<History> listHistory;
	/**
	 * The inflater of the activity that made this adapter.
	 */
	private LayoutInflater inflater = null;

	public HistoryAdapter(Activity context, List<History> list) {
		this.context = context;
		this.listHistory = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return listHistory.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the History at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView lblorderNo, lbldate, lblstatust, lbltotalAmout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ViewGroup row;
		if (convertView == null) {
			row = (ViewGroup) inflater.inflate(R.layout.row_item_history, null);
			holder = new ViewHolder();
			holder.lblorderNo = (TextView) row.findViewById(R.id.lblorderNo);
			holder.lbldate = (TextView) row.findViewById(R.id.lbldate);
			holder.lblstatust = (TextView) row.findViewById(R.id.lblstatust);

			// The holder is stored as the tag so the recycled branch can read it back; a
			// convertView from another layout would fail that cast.
			row.setTag(holder);
		} else {
			row = (ViewGroup) convertView;
			holder = (ViewHolder) row.getTag();
		}
		History history = listHistory.get(position);

		if (history != null) {

			// A new formatter per row, using the device's default locale and time zone.
			SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy, HH:mm");
			// the creation date is given in seconds
			long milliSeconds= Long.parseLong(history.getDate_created());
		
		    // The stored value is in seconds, so it is scaled to milliseconds: 60 becomes 60000,
		    // one minute after the epoch. A non-numeric or empty value makes parseLong throw
		    // NumberFormatException.
		    String dateString = format.format(new Date(milliSeconds* 1000L));

			// The id is appended after a fixed prefix, so id 42 shows as ORNO42.
			holder.lblorderNo.setText("ORNO" + history.getId());
			holder.lbldate.setText(dateString);
			holder.lblstatust.setText(history.getStatus());
			
		}
		
		// The stripe is set even for a null entry, so every row alternates colour.
		if (position % 2 == 0) {
			row.setBackgroundColor(context.getResources().getColor(R.color.even_list_item));
		} else {
			row.setBackgroundColor(context.getResources().getColor(R.color.odd_list_item));
		}

		return row;
	}
}
