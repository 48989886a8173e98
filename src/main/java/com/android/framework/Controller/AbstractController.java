package com.android.framework.Controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.android.framework.View.IActivity;
import com.android.framework.command.Executor.CommandExecutor;
import com.android.framework.command.Interface.ICommand;
import com.android.framework.command.SqliteCommand.DatabaseConfig;
import com.android.framework.common.IResponseListener;
import com.android.framework.common.Request;
import com.android.framework.common.Response;
import com.android.framework.common.log.Logger;

import java.util.HashMap;
import java.util.Stack;

/**
 * Class manage Application navigation, registry a Command and Activity.
 * 
 * Methods:
 * 
 * {@link #registerActivity(int, Class)} (or {@link #getClass(Integer)}):
 * Register an Activity with key activityID. If same activityID exist, before this ActivityID will be replaced.
 * 
 * {@link #go(int, Request, IResponseListener, boolean, boolean)} : Issue a command and jump to an Activity.
 * <p>
 * There are two type of Activity jump : <b>New IActivity</b> and <b>Update an IActivity</b> .
 * <p>
 * <b>1. New IActivity</b><br>
 * The response carries an ActivityID equal with number which registered with an Activity.
 * Controller starts the registered Activity.
 * <p>
 * <b>2. Update an IActivity</b><br>
 * The response carries an ActivityID which equal 0 (zero). Controller will call the caller of the
 * Command, let it re update Activity.
 */
@SuppressLint({ "HandlerLeak", "UseSparseArrays" })
public class AbstractController extends Application implements IResponseListener {
    private static final String TAG = "Controller";
    public static boolean showLogger = false;
    // A response with this target ID starts no activity. It is handed to the listener that was
    // passed to go().
    public static final int ACTIVITY_ID_UPDATE_SAME = 0;
    public static final int ACTIVITY_ID_BASE = 1000;
    /**
     * Singleton instance
     */
    private static AbstractController theInstance = null;
    /**
     * property of every registered command
     */
    private CommandExecutor commandExecutor;
    protected Activity currentActivity;
    private NavigationDirection currentNavigationDirection;
    /**
     * property of every given transference object
     */
    protected Object transferenceData = null;
    /**
     * property of every given activity tag
     */
    protected Object activityTag = null;
    /**
     * indicate if activity is previous activity
     */
    protected boolean isBackActivity = false;
    /**
     * indicate if activity is in the activity group
     */
    protected boolean isGotoActivityInGroup = false;
    private HashMap<Integer, Class<? extends Activity>> registeredActivities = new HashMap<Integer, Class<? extends Activity>>();
    // Navigation entries, one per go(). The top entry gets the command's response in
    // processResponse, and the next activity reads it while it is created. The bottom entry is
    // never popped by back() or onActivityCreated(), because both need at least two entries; only
    // go() with resetStack set clears it.
    private Stack<ActivityStackInfo> ActivityStack = new Stack<ActivityStackInfo>();

    @Override
    public void onCreate() {
        Logger.d(TAG, "Start Application");
        super.onCreate();
        // getInstance() returns null until the platform has run this onCreate.
        theInstance = this;
        commandExecutor = CommandExecutor.getInstance();
        // registerCommand() drops calls made while commandExecutor is still null, so commands must
        // be registered after this point.
        commandExecutor.ensureInitialized();
        setShowLogger(true);
    }

    /**
     * receiving tab which selected
     * 
     * @param currentTab
     */
    public void setCurrentTab(int currentTab) {
        Logger.i(TAG, "Tab is selected : " + currentTab);
    }

    // Called before the activity's super.onCreate(), so preProcessData sees the top entry's
    // response before any view exists. Does nothing on an empty stack.
    public void onActivityCreating(IActivity activity) {
        // let the activity pre-process the response stored on top of the stack
        if (ActivityStack.size() > 0) {
            ActivityStackInfo info = ActivityStack.peek();
            if (info != null) {
                activity.preProcessData(info.getResponse());
            }
        }
    }

    // Call back from IActivity interface
    public void onActivityCreated(IActivity activity) {
        // After setTranferenceData(), the activity is fed the stored tag and data, and the stack
        // is left untouched. This holds until resetTranferenceData() clears the flag.
        if (isGotoActivityInGroup) {
            Response responseTab = new Response(activityTag, transferenceData);
            activity.processData(responseTab);
        } else {
            int stackSize = ActivityStack.size();
            if (stackSize > 0) {
                ActivityStackInfo info = ActivityStack.peek();
                if (info != null) {
                    Response response = info.getResponse();
                    activity.processData(response);
                    // An entry not marked record is removed once its activity has consumed it,
                    // unless it is the only entry. Recorded entries stay on the stack.
                    if (stackSize >= 2 && !info.isRecord()) {
                        ActivityStack.pop();
                    }
                }
            }
        }
    }

    public void onActivityResume(Activity activity) {
        currentActivity = activity;
        Logger.i(TAG, "Current Activity" + currentActivity.getClass().getSimpleName());
    }

    // The entry is pushed before the command is enqueued, so processResponse always finds an entry
    // to peek. With resetStack set, the new entry becomes the only one.
    public void go(int cmdID, Request request, IResponseListener listener, boolean record,
            boolean resetStack) {
        Logger.i(TAG, "go with cmdid=" + cmdID + ", record: " + record + ",rs: " + resetStack + ", request: " + request);
        if (resetStack) {
            this.ActivityStack.clear();
        }
        currentNavigationDirection = NavigationDirection.Forward;
        ActivityStackInfo info = new ActivityStackInfo(cmdID, request, record, resetStack);
        ActivityStack.add(info);
        // The caller's tag is wrapped as {originalTag, listener}. processResponse casts the
        // response tag to this two-element array and unwraps it.
        request.setTag(new Object[] { request.getTag(), listener });
        Logger.i(TAG, "Enqueue-ing command");
        // The controller itself is the executor's listener; results come back through
        // onSuccess/onError.
        this.commandExecutor.enqueueCommand(cmdID, request, this);
        Logger.i(TAG, "Enqueued command");
    }

    // Only adjusts the stack and never removes the last entry. No activity is started or finished
    // here.
    public void back() {
        Logger.i(TAG, "ActivityStack Size: " + ActivityStack.size());
        if (ActivityStack != null && ActivityStack.size() != 0) {
            if (ActivityStack.size() >= 2) {
                ActivityStack.pop();
            }
        }
    }

    public void back(Request request) {
        Logger.i(TAG, "ActivityStack Size: " + ActivityStack.size());
        if (ActivityStack != null && ActivityStack.size() != 0) {
            if (ActivityStack.size() >= 2) {
                ActivityStack.pop();
            }
            // The data is stored for the next activity only when the stack is non-empty.
            // activityTag is left unchanged by resetTranferenceData().
            transferenceData = request.getData();
            activityTag = request.getTag();
            isBackActivity = true;
        }
    }

    /**
     * Set transference data into another activity to process
     * 
     * @param request object extended from Request class
     */
    public void setTranferenceData(Request request) {
        isGotoActivityInGroup = true;
        transferenceData = request.getData();
        activityTag = request.getTag();
    }

    /**
     * Get transference data
     * 
     * @return tranference object transfered from other activity
     */
    public Object getTransferenceData() {
        return transferenceData;
    }

    /**
     * Get activity tag
     * 
     * @return activity tag set by previous Request
     */
    public Object getActivityTag() {
        return activityTag;
    }

    /**
     * Return true if the next activity is back activity. Return false with other
     * conditions
     * 
     * @return
     */
    public boolean isBackActivity() {
        return isBackActivity;
    }

    /**
     * Return true if opening activity is in a group activity
     * 
     * @return
     */
    public boolean isGotoActivityInGroup() {
        return isGotoActivityInGroup;
    }

    /**
     * Reset all the most recently transference properties
     */
    public void resetTranferenceData() {
        transferenceData = null;
        isBackActivity = isGotoActivityInGroup = false;
    }

    private void processDataInTabGroup() {

    }

    // Runs on the main thread through handler, whatever thread the executor reported from.
    private void processResponse(Message msg) {
        Logger.i(TAG, "Handle Message [thread]: " + Thread.currentThread().getName());
        Logger.i(TAG, "Handle Message [what]: " + msg.what);
        Logger.i(TAG, "Handle Message [obj]: " + msg.obj);

        Response response = (Response) msg.obj;
        Logger.i(TAG, "Handle Message [isError]: " + response.isError());

        // The response is attached to the top entry, so the activity launched below reads it in
        // onActivityCreating and onActivityCreated.
        ActivityStackInfo info = ActivityStack.peek();
        info.setResponse(response);

        Logger.i(TAG, "controller tag = " + ((Object[]) response.getTag())[0]);
        if (response != null) {
            int targetActivityId = response.getTargetActivityID();

            // resetting the request tag
            Object[] tags = (Object[]) response.getTag();
            Object tag = tags[0];
            IResponseListener listener = (IResponseListener) tags[1];
            // The caller's original tag is put back, so listeners and activities see the tag they
            // set.
            response.setTag(tag);

            if (targetActivityId == ACTIVITY_ID_UPDATE_SAME) {
                Logger.e(TAG, "Self update!");
                Logger.e(TAG, "Original listener: " + listener);

                if (listener != null) {
                    if (!response.isError()) {
                        listener.onSuccess(response);
                    } else {
                        listener.onError(response);
                    }
                }
            } else {
                Logger.e(TAG, "Start new activity!");
                // An unregistered ID gives null. Nothing is launched, but the response stays on
                // the top entry.
                Class<? extends Activity> classTarget = registeredActivities.get(targetActivityId);
                Logger.i(TAG, "Launching new activity // else, current Direction: " + currentNavigationDirection);
                int stackSize = ActivityStack.size();
                Logger.i(TAG, "Current Stack Size (before processing): " + stackSize);
                switch (currentNavigationDirection) {
                // Just going forward
                    case Forward:
                        if (stackSize >= 2) {
                            info.isRecord();
                        }
                        break;
                    case Backward:
                        // Just going backward
                        currentNavigationDirection = NavigationDirection.Forward;
                        break;
                    default:
                        break;
                }
                Logger.i(TAG, "Current Stack Size (after processing): " + ActivityStack.size());
                if (classTarget != null) {
                    Logger.e(
                            TAG,
                            "Will launch: " + classTarget.getSimpleName() + " - CurrentActivity : "
                                    + currentActivity.getClass().getSimpleName());
                    // Launches from the most recently resumed activity, as set by
                    // onActivityResume.
                    gotoActivity(currentActivity, classTarget);
                    info.setActivityClass(classTarget);
                }
            }
        }

    }

    /**
     * Just change from this activity to activity tragetClass
     * 
     * @param currentActivity
     * @param targetClass
     */
    protected void gotoActivity(Activity currentActivity, Class<?> targetClass) {
        Intent intent = new Intent(this.currentActivity, targetClass);
        this.currentActivity.startActivity(intent);
    }

    /**
     * Register activity to controller for using in the future
     * 
     * @param classId : activity ID
     * @param clss : Class of Activity
     */
    public void registerActivity(int classId, Class<? extends Activity> clss) {
        // Registering an ID that already exists replaces the earlier class.
        registeredActivities.put(classId, clss);
    }

    /**
     * De-register activity to controller
     * 
     * @param activityId : activity ID
     */
    public void unregisterActivity(int activityId) {
        registeredActivities.remove(activityId);
    }

    /**
     * registry a Command with an CommandId
     * 
     * @param commandId: int value for identify command
     * @param clazz : Command class
     */
    public void registerCommand(int commandId, Class<? extends ICommand> clazz) {
        if (commandExecutor != null) {
            commandExecutor.registerCommand(commandId, clazz);
        }
    }

    /**
     * This method do get an Activity Class from id which was registered
     * 
     * @return java.lang.Class
     */
    public Class<? extends Activity> getClass(Integer activityTarget) {
        return registeredActivities.get(activityTarget);
    }

    // Returns the live stack, not a copy, so changes alter navigation.
    public Stack<ActivityStackInfo> getActivityStack() {
        return ActivityStack;
    }

    public static AbstractController getInstance() {
        return theInstance;
    }

    // A Handler created with no Looper argument binds to the thread that builds the Application,
    // which is the main thread. Posting here moves processing onto that thread.
    private void handleResponse(Response response) {
        Message msg = new Message();
        msg.what = 0;
        msg.obj = response;
        handler.sendMessage(msg);
    }

    @SuppressWarnings("unused")
    @Override
    public void onError(Response response) {
        handleResponse(response);
    }

    @Override
    public void onSuccess(Response response) {
        handleResponse(response);
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            processResponse(message);
        }

    };

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.d(TAG, "Destroy Application");
    }

    /**
     * Every Controller should call this method for showing log in Logcat
     * Show Logger
     * 
     * @param showLog
     */
    protected final void setShowLogger(boolean showLog) {
        AbstractController.showLogger = showLog;
    }

    /**
     * Every Controller should call this method to change database default name
     * Config database name
     * 
     * @param dbName
     */
    protected final void setDatabaseName(String dbName) {
        // Static, so every later read of DatabaseConfig.DB_NAME sees this value.
        DatabaseConfig.DB_NAME = dbName;
    }

}
