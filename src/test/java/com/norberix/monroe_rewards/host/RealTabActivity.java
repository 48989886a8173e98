package com.norberix.monroe_rewards.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Lets the real TabActivity run in place of Robolectric's stand-in. */
@Implements(TabActivity.class)
public class RealTabActivity extends RealActivityGroup {
}
