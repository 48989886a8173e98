/*
 * Lists comments as rows of detail text, author name and time, each copied straight from the
 * Comment with no formatting. A recycled row is reused when given and its three text views are
 * found again on each call. The list is managed like the other adapters: items are added in place,
 * updateData replaces the whole list, and each change calls notifyDataSetChanged.
 */
package com.norberix.monroe_rewards.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.framework.View.AbstractActivity;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.Comment;

import java.util.Collection;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private AbstractActivity activity;
	private List<Comment> items;

	public CommentAdapter(AbstractActivity activity, List<Comment> items) {
		super();
		this.activity = activity;
		this.items = items;
	}

	public AbstractActivity getActivity() {
		return activity;
	}

	public void addItem(Comment item) {
		this.items.add(item);
		notifyDataSetChanged();
	}

	public void addAll(Collection<Comment> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void updateData(List<Comment> items) {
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
		// The id is the comment's hashCode, so equal comments share an id.
		return items.get(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewGroup row;
		TextView lblcommentDeskription, lblfullName, lbltime;
		// A new row is inflated only when there is no recycled one to fill.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = (ViewGroup) inflater.inflate(R.layout.row_item_comment,
					null, false);

			lblcommentDeskription = (TextView) row
					.findViewById(R.id.lblDetailComment);
			lblfullName = (TextView) row.findViewById(R.id.lblFullName);
			lbltime = (TextView) row.findViewById(R.id.lblTime);

		} else {
			row = (ViewGroup) convertView;

			lblcommentDeskription = (TextView) row
					.findViewById(R.id.lblDetailComment);
			lblfullName = (TextView) row.findViewById(R.id.lblFullName);
			lbltime = (TextView) row.findViewById(R.id.lblTime);

		}

		final Comment item = items.get(position);

		// A null entry leaves a recycled row showing the text of the comment it last held.
		if (item != null) {
			lblcommentDeskription.setText(item.getdetailComment());
			lblfullName.setText(item.getfullName());
			lbltime.setText(item.gettime());
		}
		return row;
	}
}
