package com.norberix.monroe_rewards.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the real TabHost run in place of Robolectric's stand-in, which adds no tab content. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The real TabSpec, which keeps the indicator and content it is given. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
