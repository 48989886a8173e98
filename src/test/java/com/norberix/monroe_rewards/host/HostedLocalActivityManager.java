package com.norberix.monroe_rewards.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hosts the child activities of an ActivityGroup (the tab groups) under Robolectric, whose
 * ActivityThread can't launch them: each child is built by Robolectric with the group as its
 * parent, created, started and resumed, and its window handed back, as the real manager does.
 */
@Implements(LocalActivityManager.class)
public class HostedLocalActivityManager {
    private Activity parent;
    private final Map<String, ActivityController<? extends Activity>> children = new LinkedHashMap<>();
    private String currentId;

    @Implementation
    protected void __constructor__(Activity parent, boolean singleMode) {
        this.parent = parent;
    }

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        ActivityController<? extends Activity> child = children.get(id);
        // As the real manager does, a child asked for again is kept unless CLEAR_TOP comes without
        // SINGLE_TOP (AbstractTabGroup.pop adds SINGLE_TOP to show the screen below as it was).
        if (child != null && (intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP))
                != Intent.FLAG_ACTIVITY_CLEAR_TOP) {
            currentId = id;
            return child.get().getWindow();
        }
        if (child != null) {
            destroyActivity(id, true);
        }
        child = Robolectric.buildActivity(activityClass(intent), intent);
        shadowOf(child.get()).setParent(parent);
        ReflectionHelpers.setField(Activity.class, child.get(), "mParent", parent);
        child.create().start().postCreate(null).resume();
        children.put(id, child);
        currentId = id;
        return child.get().getWindow();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Implementation
    protected Window destroyActivity(String id, boolean finish) {
        ActivityController<? extends Activity> child = children.remove(id);
        if (child == null) {
            return null;
        }
        child.pause().stop().destroy();
        return child.get().getWindow();
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> child = children.get(id);
        return child == null ? null : child.get();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return currentId == null ? null : getActivity(currentId);
    }

    @Implementation
    protected String getCurrentId() {
        return currentId;
    }

    @Implementation
    protected void dispatchCreate(Bundle state) {
    }

    @Implementation
    protected Bundle saveInstanceState() {
        return null;
    }

    @Implementation
    protected void dispatchResume() {
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
    }

    @Implementation
    protected void dispatchStop() {
    }

    @Implementation
    protected void removeAllActivities() {
        dispatchDestroy(true);
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        for (String id : new ArrayList<>(children.keySet())) {
            destroyActivity(id, finishing);
        }
    }
}
