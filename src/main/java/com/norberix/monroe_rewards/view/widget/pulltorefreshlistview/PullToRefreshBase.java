package com.norberix.monroe_rewards.view.widget.pulltorefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling view that refreshes when pulled down past its top edge, and, when a both-ways
 * listener is set, when pulled up past its bottom edge. A label row above the content (and one
 * below it for pulling up) tells the state; it takes no room while nothing happens. Touches are
 * only watched, so the content still scrolls as usual.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnRefreshListenerBoth {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    private static final String PULL_DOWN = "Pull down to refresh";
    private static final String PULL_UP = "Pull up to load more";
    private static final String RELEASE = "Release to refresh";
    private static final String REFRESHING = "Refreshing...";

    private final T refreshableView;
    private final TextView headerLabel;
    private final TextView footerLabel;
    private final int threshold;
    private OnRefreshListener onRefreshListener;
    private OnRefreshListenerBoth onRefreshListenerBoth;
    private CharSequence lastUpdatedLabel;
    private boolean refreshing;
    private float startY;
    /** The label of the pull under way: headerLabel, footerLabel, or null. */
    private TextView pulledLabel;
    private boolean pastThreshold;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
        headerLabel = createLabel(context);
        footerLabel = createLabel(context);
        refreshableView = createRefreshableView(context, attrs);
        addLabelRows(refreshableView, (View) headerLabel.getParent(), (View) footerLabel.getParent());
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The scrolling content, built once from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Puts the header row at the top of the content and the footer row at its end. */
    protected abstract void addLabelRows(T view, View header, View footer);

    /** Whether the content shows its first row in full, so a pull down starts a refresh. */
    protected abstract boolean isReadyForPullDown();

    /** Whether the content shows its last row in full, so a pull up starts a refresh. */
    protected abstract boolean isReadyForPullUp();

    /**
     * The label sits in a frame, so the row has no height while the label is gone.
     */
    private TextView createLabel(Context context) {
        TextView label = new TextView(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding);
        label.setGravity(Gravity.CENTER);
        label.setVisibility(View.GONE);
        FrameLayout row = new FrameLayout(context);
        row.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return label;
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListenerBoth listener) {
        onRefreshListenerBoth = listener;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
        // Callers set it from onRefresh, while the header already shows the refresh.
        if (refreshing && headerLabel.getVisibility() == View.VISIBLE) {
            showState(headerLabel, REFRESHING);
        }
    }

    /** Ends the refresh under way and hides its label. */
    public void onRefreshComplete() {
        refreshing = false;
        pulledLabel = null;
        headerLabel.setVisibility(View.GONE);
        footerLabel.setVisibility(View.GONE);
    }

    private void showState(TextView label, String state) {
        label.setText(label == headerLabel && lastUpdatedLabel != null ? state + "\n" + lastUpdatedLabel : state);
        label.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!refreshing) {
            watchPull(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void watchPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                TextView label = null;
                if (dy > 0 && (onRefreshListener != null || onRefreshListenerBoth != null) && isReadyForPullDown()) {
                    label = headerLabel;
                } else if (dy < 0 && onRefreshListenerBoth != null && isReadyForPullUp()) {
                    label = footerLabel;
                } else {
                    // The pull counts from where the content reached its edge.
                    startY = ev.getY();
                }
                if (pulledLabel != null && pulledLabel != label) {
                    pulledLabel.setVisibility(View.GONE);
                }
                pulledLabel = label;
                pastThreshold = Math.abs(dy) >= threshold;
                if (label != null) {
                    showState(label, pastThreshold ? RELEASE : label == headerLabel ? PULL_DOWN : PULL_UP);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulledLabel != null && pastThreshold) {
                    startRefresh(pulledLabel == headerLabel);
                } else {
                    onRefreshComplete();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                break;
        }
    }

    private void startRefresh(boolean down) {
        refreshing = true;
        showState(down ? headerLabel : footerLabel, REFRESHING);
        if (!down) {
            onRefreshListenerBoth.onPullUpToRefresh();
        } else if (onRefreshListenerBoth != null) {
            onRefreshListenerBoth.onPullDownToRefresh();
        } else {
            onRefreshListener.onRefresh();
        }
    }
}
