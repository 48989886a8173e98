/*
 * Binds a list of News entries to category rows, showing each entry's description on a row whose
 * background alternates between an even and an odd selector. The adapter keeps the list it is
 * given. addItem and addAll change that same list, and updateData swaps it for another. Each of
 * them then calls notifyDataSetChanged, so the attached view asks getCount and getView again.
 */
package com.norberix.monroe_rewards.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.framework.View.AbstractActivity;
import com.norberix.monroe_rewards.R;
import com.norberix.monroe_rewards.entity.News;

import java.util.Collection;
import java.util.List;

public class NewsCateAdapter extends BaseAdapter {

    private AbstractActivity activity;
    /**
     * This is the caller's own list. addItem and addAll append to it in place, so the caller sees
     * the new entries too.
     */
    private List<News> items;

    /**
     * Constructor of NewsCateAdapter
     *
     * @param activity
     * @param items
     */
    public NewsCateAdapter(AbstractActivity activity, List<News> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Getter function of activity
     *
     * @return activity
     */
    public AbstractActivity getActivity() {
        return activity;
    }

    /**
     * Add an item at last
     *
     * @param item
     */
    public void addItem(News item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Add all items to last
     *
     * @param items
     */
    public void addAll(Collection<News> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Update all items
     *
     * @param items
     */
    public void updateData(List<News> items) {
        // Replaces the reference instead of copying it, so later addItem and addAll calls go to
        // the new list and not to the one given to the constructor.
        this.items = items;
        System.out.println("Data changed...");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the entry's hashCode, not its position in the list.
        return this.items.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;

        LayoutInflater vi = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is never reused, so nothing from
        // an earlier row carries over.
        v = vi.inflate(R.layout.row_item_new_category, null, false);
        // Layout view
        TextView lblCategoryName = (TextView) v
                .findViewById(R.id.lblCategoryName);
        LinearLayout llcategory = (LinearLayout) v
                .findViewById(R.id.llcategory);
        // Even positions (0, 2, 4) get the even selector and odd positions get the odd one.
        if (position % 2 == 0) {
            llcategory.setBackgroundResource(R.drawable.list_item_even_selector);
        } else {
            llcategory.setBackgroundResource(R.drawable.list_item_odd_selector);
        }
        News news = this.items.get(position);
        // A null entry leaves the label with the default text from the layout.
        if (news != null) {
            lblCategoryName
                    .setText(news.getnewsDescription());
        }
        return v;
    }

}
