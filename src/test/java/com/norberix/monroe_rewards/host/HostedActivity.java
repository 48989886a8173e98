package com.norberix.monroe_rewards.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * A screen inside a tab group hands its finish() to the group, as Activity.finish() does on a
 * device; Robolectric's own finish() only marks the screen finished.
 */
@Implements(Activity.class)
public class HostedActivity extends ShadowActivity {
    @RealObject
    private Activity realActivity;

    @Implementation
    @Override
    protected void finish() {
        if (getParent() != null) {
            getParent().finishFromChild(realActivity);
        } else {
            super.finish();
        }
    }
}
