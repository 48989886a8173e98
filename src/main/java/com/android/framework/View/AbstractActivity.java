package com.android.framework.View;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.android.framework.Controller.AbstractController;
import com.android.framework.common.IResponseListener;
import com.android.framework.common.Request;
import com.android.framework.common.Response;
import com.android.framework.common.log.Logger;

/**
 * Implement for Activity 
 *         -Support showing dialog, back, jump to next activity
 * 
 * @see android.support.v4.app.FragmentActivity
 */

public abstract class AbstractActivity extends FragmentActivity implements IActivity,
        IResponseListener {
    /**
     * ID shared by showProgress, hideProgress and onCreateDialog, so subclass dialog IDs must
     * differ from it.
     */
    protected static final int DIALOG_ID_PROGRESS_DEFAULT = 1526144;
    protected String TAG;
    private View mainView;
    protected Context self = this;

    /**
     * Final so the order is fixed. First the controller hands over the stored response, before
     * super.onCreate. Then content is built, so processData can reach the views. onAfterCreate
     * runs last.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        TAG = getClass().getSimpleName();

        notifiyControllerActivityCreating();
        onBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        onCreateContent(savedInstanceState);
        notifiyControllerActivityCreated();
        onAfterCreate(savedInstanceState);
    }

    /**
     * notify controller that this activity is creating.
     * Controller passes the stored response to preProcessData.
     */
    private void notifiyControllerActivityCreating() {
        getController().onActivityCreating(this);
    }

    /**
     * notify controller that this activity has created.
     * Controller passes the stored response to processData.
     */
    private void notifiyControllerActivityCreated() {
        getController().onActivityCreated(this);
    }

    protected void onBeforeCreate(Bundle savedInstanceState) {
    }

    protected void onAfterCreate(Bundle savedInstanceState) {
    }

    protected void onCreateContent(Bundle savedInstanceState) {
        LayoutInflater inf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // -1 means no layout resource; createContentView() then supplies the view, and its default
        // is null.
        if (getContentViewID() != -1) {
            mainView = inf.inflate(getContentViewID(), null, false);
        } else {
            mainView = createContentView();
        }
        setContentView(mainView);
    }

    /**
     * Overide this method to create custom main content view, used when
     * {@link #getContentViewID()} returns -1
     * 
     * @return
     */
    protected View createContentView() {
        return null;
    };

    protected int getContentViewID() {
        return -1;
    }

    /**
     * The manifest's application class must extend AbstractController, otherwise this cast throws
     * ClassCastException.
     */
    public AbstractController getController() {
        return (AbstractController) getApplication();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes this the activity the controller launches the next screen from.
        getController().onActivityResume(this);
    }

    protected final View getMainView() {
        return mainView;
    }

    @Override
    public void preProcessData(Response response) {
        // The response may be null when the top entry has not received one yet. The catch keeps
        // this logging from throwing.
        try {
            Logger.i(TAG, "AbstractActivity//preProcessData");
            Logger.i(TAG, "Response: " + response);
            Logger.i(TAG, "Activity ID: " + response.getTargetActivityID());
            Logger.i(TAG, "Tag: " + response.getTag());
            Logger.i(TAG, "Data: " + response.getData());
        } catch (Exception e) {
        }
    }

    @Override
    public void processData(Response response) {
        try {
            Logger.i(TAG, "AbstractActivity//processData");
            Logger.i(TAG, "Response: " + response);
            Logger.i(TAG, "Activity ID: " + response.getTargetActivityID());
            Logger.i(TAG, "Tag: " + response.getTag());
            Logger.i(TAG, "Data: " + response.getData());
        } catch (Exception e) {
        }
    }

    protected void showProgress() {
        try {
            showDialog(DIALOG_ID_PROGRESS_DEFAULT);
        } catch (IllegalArgumentException e) {
        }
    }

    protected void hideProgress() {
        try {
            // removeDialog also drops the cached dialog, so the next showProgress builds a new
            // one.
            removeDialog(DIALOG_ID_PROGRESS_DEFAULT);
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_ID_PROGRESS_DEFAULT:
                ProgressDialog progress = new ProgressDialog(this);
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setMessage("Loading ...");
                progress.setCancelable(true);
                return progress;
            default:
                return super.onCreateDialog(id);
        }
    }

    /**
     * Jump to an activity which was registered in Controller
     * 
     * @param commandId
     * @param request
     */
    public final void go(int commandId, Request request) {
        Logger.i(TAG, "go with cmdid=" + commandId);
        go(commandId, request, true);
    }

    public final void go(int commandId, Request request, boolean resetStack) {
        Logger.i(TAG, "go with cmdid=" + commandId + ", request: "+request);
        go(commandId, request, true, true, resetStack);
    }

    public final void go(int commandId, Request request, boolean showLoading, boolean record) {
        Logger.i(TAG, "go with cmdid=" + commandId + ", record: " + record + ", request: "+request);
        go(commandId, request, showLoading, record, false);
    }

    /**
     * Full form. The shorter overloads pass on the arguments they take; what they leave out is
     * true, except resetStack in the four-argument form, which is false.
     */
    public final void go(int commandId, Request request, boolean showLoading, boolean record, boolean resetStack) {
        // The spinner stays up until hideProgress() is called.
        if (showLoading) {
            showProgress();
        }
        Logger.i(TAG, "go with cmdid=" + commandId + ", record: " + record + ",rs: " + resetStack
                + ", request: " + request);
        // This activity is the listener, so responses with target ID 0 come back to its
        // onSuccess/onError.
        getController().go(commandId, request, this, record, resetStack);
    }

    protected void back() {
        Logger.i(TAG, "Got a message to go back");
        getController().back();
    }

    protected void back(Request request) {
        Logger.i(TAG, "Got a message to go back");
        getController().back(request);
    }

    /**
     * Set transference data into another activity to process
     * 
     * @param request object extended from Request class
     */
    protected final void setTranferenceData(Request request) {
        getController().setTranferenceData(request);
    }

    /**
     * Get transference data
     * 
     * @return tranference object transfered from other activity
     */
    protected final Object getTransferenceData() {
        return getController().getTransferenceData();
    }

    /**
     * Return true if the next activity is back activity. Return false with other
     * conditions
     * 
     * @return
     */
    protected final boolean isBackActivity() {
        return getController().isBackActivity();
    }

    /**
     * Return true if opening activity is in a group activity
     * 
     * @return
     */
    protected final boolean isGotoActivityInGroup() {
        return getController().isGotoActivityInGroup();
    }

    /**
     * Reset all the most recently transference properties
     */
    protected final void resetTranferenceData() {
        getController().resetTranferenceData();
    }

    // // --Overview action for physical/soft backpress button
    @Override
    public final void onBackPressed() {
        // Final and does not call super, so a back press never finishes the activity here. It only
        // pops the controller stack.
        back();
    }

    /**
     * Hide keyboard
     */
    protected void hideKeyboard() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onSuccess(Response response) {
        // IResponseListener implement
    }

    @Override
    public void onError(Response response) {
        // IResponseListener implement
    }
}
