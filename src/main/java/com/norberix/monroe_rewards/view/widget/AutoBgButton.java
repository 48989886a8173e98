package com.norberix.monroe_rewards.view.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button that darkens its own background while pressed, so any plain background image works as
 * a button without a pressed-state drawable of its own.
 */
public class AutoBgButton extends Button {

    private static final int PRESSED_TINT = 0x55000000;

    public AutoBgButton(Context context) {
        super(context);
    }

    public AutoBgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoBgButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable background = getBackground();
        if (background == null) {
            return;
        }
        // mutate() keeps the tint off other views sharing the same drawable resource.
        if (isPressed()) {
            background.mutate().setColorFilter(PRESSED_TINT, PorterDuff.Mode.SRC_ATOP);
        } else {
            background.mutate().clearColorFilter();
        }
    }
}
