/*
 * Backs a country spinner with two looks: the closed spinner shows the chosen country's name
 * left-aligned on a transparent background, and the drop-down shows each country on alternating
 * even and odd colours. Both views read names from arrCountry, the same list handed to
 * ArrayAdapter, and inflate a new row on every call without reusing convertView.
 */
package com.norberix.monroe_rewards.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.Country;

import java.util.List;

public class CountryAdapter extends ArrayAdapter<Country> {
	private Context mContext;
	/**
	 * The same list object given to the superclass, so both read the same elements by position.
	 */
	private List<Country> arrCountry;
	private LayoutInflater inflater;
	
	public CountryAdapter(Context context, int textViewResourceId, List<Country> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
		arrCountry = objects;
		// Both view methods fetch their own inflater from getContext instead of using this field.
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Reporting false here makes the framework ask isEnabled per position, which answers true
		// for every row.
		return false;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		Context context = getContext();
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View rowView = inflater.inflate(R.layout.row_spinner_dropdown, null);
		TextView textView = (TextView)rowView.findViewById(R.id.text_spinner);
		
		textView.setText(arrCountry.get(position).getName());
		// Even positions take even_list_item and odd ones odd_list_item; for example position 3 is
		// odd.
		if(position %2==0) {
			rowView.setBackgroundColor(context.getResources().getColor(R.color.even_list_item));
		} else {
			rowView.setBackgroundColor(context.getResources().getColor(R.color.odd_list_item));
		}
		return rowView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = getContext();
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View rowView = inflater.inflate(R.layout.row_view_spinner, null);
		TextView textView = (TextView)rowView.findViewById(R.id.text_spinner);
		textView.setText(arrCountry.get(position).getName());
		rowView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		// The closed spinner keeps its text at the left whatever gravity the layout sets.
		textView.setGravity(Gravity.LEFT);
		return rowView;
	}
}
