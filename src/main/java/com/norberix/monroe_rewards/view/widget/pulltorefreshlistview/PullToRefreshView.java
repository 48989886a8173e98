package com.norberix.monroe_rewards.view.widget.pulltorefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView. Its refresh label is the list's header row, so the adapter's rows
 * start at list position 1.
 */
public class PullToRefreshView extends PullToRefreshBase<ListView> {

    public PullToRefreshView(Context context) {
        super(context);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected void addLabelRows(ListView view, View header, View footer) {
        // Not selectable, so a click on them reaches no OnItemClickListener.
        view.addHeaderView(header, null, false);
        view.addFooterView(footer, null, false);
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = getRefreshableView();
        View first = list.getChildAt(0);
        // The header row has no height while idle, so the list may lay out from the first row.
        return first == null || (list.getFirstVisiblePosition() <= list.getHeaderViewsCount()
                && first.getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView list = getRefreshableView();
        View last = list.getChildAt(list.getChildCount() - 1);
        return last == null || (list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom());
    }
}
