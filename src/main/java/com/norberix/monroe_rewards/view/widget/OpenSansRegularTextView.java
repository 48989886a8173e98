/*
 * A TextView that sets its typeface to the OpenSans Regular font file in the app's assets,
 * whichever constructor builds it.
 */
package com.norberix.monroe_rewards.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView set in the OpenSans Regular font from assets/fonts.
 */
public class OpenSansRegularTextView extends TextView {

    public OpenSansRegularTextView(Context context) {
        super(context);
        setFont();
    }

    public OpenSansRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFont();
    }

    public OpenSansRegularTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFont();
    }

    /**
     * All three constructors call this after super, so views made in code and views inflated from
     * layouts get the same font; each call loads the font file from the assets again.
     */
    private void setFont() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Regular.ttf"));
    }
}
