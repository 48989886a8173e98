/*
 * Shows news as rows of an image, a description and a detail line, reusing a recycled row when one
 * is given. The list is managed like the other adapters, with in-place adds, whole-list
 * replacement through updateData, and notifyDataSetChanged after each change. A news image path is
 * loaded when present, otherwise the row shows no_image, and the detail text has its h2 tags
 * removed before it is displayed.
 */
package com.norberix.monroe_rewards.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.framework.View.AbstractActivity;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.News;
import com.norberix.monroe_rewards.util.ImageUtil;
import com.squareup.picasso.Picasso;

import java.util.Collection;
import java.util.List;

public class NewsAdapter extends BaseAdapter {

	private AbstractActivity activity;
	private List<News> items;

	public NewsAdapter(AbstractActivity activity, List<News> items) {
		super();
		this.activity = activity;
		this.items = items;
	}

	public AbstractActivity getActivity() {
		return activity;
	}

	public void addItem(News item) {
		this.items.add(item);
		notifyDataSetChanged();
	}

	public void addAll(Collection<News> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void updateData(List<News> items) {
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
		// The id is the item's hashCode, so equal items share an id.
		return items.get(position).hashCode();
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewGroup row;
		ImageView imgFeaturedImage;
		TextView lblFeaturedDescription, lbltime;
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = (ViewGroup) layoutInflater.inflate(R.layout.row_item_news, null, false);
			imgFeaturedImage = (ImageView) row.findViewById(R.id.imgNewsImage);
			lblFeaturedDescription = (TextView) row.findViewById(R.id.lblNewsDescription);
			lbltime = (TextView) row.findViewById(R.id.lblNewsTime);
		} else {
			row = (ViewGroup)convertView;
			imgFeaturedImage = (ImageView) row.findViewById(R.id.imgNewsImage);
			lblFeaturedDescription = (TextView) row.findViewById(R.id.lblNewsDescription);
			lbltime = (TextView) row.findViewById(R.id.lblNewsTime);
		}
		
		final News item = items.get(position);
		// A null entry leaves a recycled row showing the image and text of the item it last held.
		if (item != null) {
			// getnewsImage must not be null. An empty value shows no_image in place of the
			// recycled row's image, cancelling its pending load, instead of loading anything.
			if (!item.getnewsImage().isEmpty()) {
				ImageUtil.loadImage(imgFeaturedImage, item.getnewsImage());
			} else {
				Picasso.with(activity).cancelRequest(imgFeaturedImage);
				imgFeaturedImage.setImageResource(R.drawable.no_image);
			}

			lblFeaturedDescription.setText(item.getnewsDescription());

			// strip the <h2> markup from the detail text
			String detail = item.getdetail();
			// getdetail must not be null here; only the exact lowercase tags are removed, so
			// "<h2>Sale</h2>" shows as Sale and any other markup stays.
			if (detail.contains("<h2>")) {
				detail = detail.replace("<h2>", "");
				detail = detail.replace("</h2>", "");
				lbltime.setText(detail);
			} else {
				// Without an h2 tag the detail text is shown unchanged.
				lbltime.setText(item.getdetail());
			}
		}
		return row;

	}
}
