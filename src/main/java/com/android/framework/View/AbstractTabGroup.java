/*
 * Hosts child activities inside one ActivityGroup and keeps their ids in stackActivity, whose top
 * is the child on screen. push starts a child through the LocalActivityManager and shows its
 * window. pop, finishFromChild and resetChildActivities destroy children from the top and restart
 * the one left on top so its window can be shown again. The back key goes through onBackPressed to
 * pop, and at the last child a dialog asks whether to close the app. stackActivity is created in
 * onCreate, so these methods need onCreate to have run first.
 */
package com.android.framework.View;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.android.framework.Controller.AbstractController;
import com.android.framework.common.log.Logger;

import java.util.Stack;

@SuppressWarnings("deprecation")
public abstract class AbstractTabGroup extends ActivityGroup implements IActivity {
    /**
     * Child ids in push order; the bottom entry is the first child pushed.
     */
    public Stack<String> stackActivity;
    private String TAG = this.getClass().getSimpleName();

    @SuppressWarnings("unused")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (stackActivity == null) {
            stackActivity = new Stack<String>();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "OnResume");
        System.gc();
    }

    @Override
    public void finishFromChild(Activity child) {
        // With more than one child, the top child is destroyed and the one below is restarted with
        // its own stored intent; otherwise the whole group finishes.
        if (stackActivity.size() > 1) {
            LocalActivityManager manager = getLocalActivityManager();

            manager.destroyActivity(stackActivity.pop(), true);
            Intent childIntent = manager.getActivity(stackActivity.peek()).getIntent();
            Window window = manager.startActivity(stackActivity.peek(), childIntent);

            setContentView(window.getDecorView());
        } else {
            finish();
        }
    }

    public void resetChildActivities() {
        Logger.e(TAG, "Start reset to first activity");
        LocalActivityManager manager = getLocalActivityManager();
        Logger.e(TAG, "Stack size " + stackActivity.size());
        if (stackActivity.size() != 1) {
            // Removes entries from the top down to index 1, keeping the first child; for example,
            // with 4 entries i runs 3, 2, 1 and only index 0 remains.
            int size = stackActivity.size() - 1;
            Logger.e(TAG, "Stack size " + size);

            for (int i = size; i > 0; i--) {
                Logger.e(TAG, "Start to destroy : " + stackActivity.get(i));
                manager.destroyActivity(stackActivity.get(i), true);
                stackActivity.remove(i);
            }
            // The surviving first child is restarted so its window can replace the destroyed
            // child's view.
            Intent childIntent = manager.getActivity(stackActivity.peek()).getIntent();
            Window window = manager.startActivity(stackActivity.peek(), childIntent);
            setContentView(window.getDecorView());
            System.gc();
        }
    }

    public void push(String id, Intent intent) {
        Logger.e(TAG, "id = " + id);
        // The id is pushed only when a window comes back, so a start that yields no window leaves
        // the stack and the view unchanged.
        Window window = getLocalActivityManager().startActivity(id, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        if (window != null)
        {
            stackActivity.push(id);
            setContentView(window.getDecorView());
        }
    }

    public void pop() {

        Logger.e(TAG, "On back pressed . Stack Size :" + stackActivity.size());
        // At the last child a Yes/No dialog is shown: Yes finishes this group and calls the
        // application's onTerminate, No closes the dialog only.
        if (stackActivity.size() == 1) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which)
                    {
                        case DialogInterface.BUTTON_POSITIVE :
                            AbstractTabGroup.this.finish();
                            AbstractController app = (AbstractController) AbstractTabGroup.this.getApplication();
                            app.onTerminate();

                            break;
                        case DialogInterface.BUTTON_NEGATIVE :

                            break;

                    }
                }
            };
            new AlertDialog.Builder(AbstractTabGroup.this).setMessage("Do you want to close app?")
                    .setPositiveButton("Yes", listener).setNegativeButton("No", listener).show();

        } else {
            LocalActivityManager mgr = getLocalActivityManager();

            mgr.destroyActivity(stackActivity.pop(), true);
            // The new top child is restarted with FLAG_ACTIVITY_SINGLE_TOP added to its stored
            // intent.
            if (stackActivity.size() > 0) {
                Intent childIntent = mgr.getActivity(stackActivity.peek()).getIntent();
                Window window = mgr.startActivity(stackActivity.peek(), childIntent
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

                setContentView(window.getDecorView());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Any exception thrown by pop is printed and the group finishes.
        try {
            pop();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returns true for every key, so each key-up is reported as handled; only the back key
        // triggers a pop.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return true;
    }
    
}
