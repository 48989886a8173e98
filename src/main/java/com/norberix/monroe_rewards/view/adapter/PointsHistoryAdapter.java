/*
 * Shows a points history list with one row per entry, giving the points and a formatted time on
 * alternating even and odd background colours. Rows are recycled. The first bind inflates the
 * layout and keeps its labels in a ViewHolder stored as the row's tag, and later binds take the
 * labels from that tag.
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
import com.norberix.monroe_rewards.entity.PointsHistory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The suppression covers the SimpleDateFormat built in getView without a Locale, which therefore
 * formats with the device's default locale.
 */
@SuppressLint("SimpleDateFormat")
public class PointsHistoryAdapter extends BaseAdapter {
	private Activity context;

	/** Used to display messages in logcat */
	private String TAG = "PointsHistoryAdapter.java";

	/** List contains items to be displayed */
	private List<PointsHistory> listHistory;

	/** Represents an inflater */
	private LayoutInflater inflater = null;

	/**
	 * Constructor of PointsHistoryAdapter
	 * 
	 * @param context
	 *            -Reference to an context
	 * @param listHistory
	 *            -List contains items to be displayed.
	 */
	public PointsHistoryAdapter(Activity context, List<PointsHistory> listHistory) {
		this.context = context;
		this.listHistory = listHistory;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return listHistory.size();

	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the PointsHistory entry, so callers that need
		// the entry read it from the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.row_point_history, null);
			holder = new ViewHolder();
			holder.lblorderNo = (TextView) convertView
					.findViewById(R.id.lblorderNo);
			holder.lbldate = (TextView) convertView
					.findViewById(R.id.lbldate);
			holder.lblstatust = (TextView) convertView
					.findViewById(R.id.lblstatust);
	
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PointsHistory pointsHistory = listHistory
				.get(position);
		if (pointsHistory != null) {
			String date = "";

			// A new formatter is made on every bind and gives day-month-year, then hours:minutes
			// on a 24-hour clock.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy, HH:mm");
			// Time is stored in seconds
			long time = Long.parseLong(pointsHistory.getTime());

			// Date takes milliseconds, so the stored seconds are multiplied by 1000: a stored
			// value of 90 becomes 90000. parseLong throws NumberFormatException when the time is
			// null or not a whole number.
			date = sdf.format(new Date(time * 1000));
			// The points go into lblorderNo and the formatted time into lblstatust.
			holder.lblorderNo.setText(pointsHistory.getPoints());
			holder.lblstatust.setText(date);
		}

		// The background is set on every bind, null entries included, so a recycled row never
		// keeps the colour of its old position.
		if (position % 2 == 0) {

			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.even_list_item));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.odd_list_item));
		}
		return convertView;

	}

	/**
	 * ViewHolder is used to recycle views
	 * 
	 */
	private class ViewHolder {
		TextView lblorderNo;
		TextView lbldate;
		TextView lblstatust;
		
	}
}
