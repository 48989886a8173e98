package com.android.framework.Controller;

import android.app.Activity;

import com.android.framework.common.Request;
import com.android.framework.common.Response;

/**
 * One navigation entry of the controller's stack: the command issued by go(), and the response it
 * got, which the next activity reads while it is created.
 */
public class ActivityStackInfo {
    private int cmdID;
    private Request request;
    private boolean record;
    private boolean resetStack;
    private Response response;
    private Class<? extends Activity> activityClass;

    public ActivityStackInfo(int cmdID, Request request, boolean record, boolean resetStack) {
        this.cmdID = cmdID;
        this.request = request;
        this.record = record;
        this.resetStack = resetStack;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public boolean isRecord() {
        return record;
    }

    public void setActivityClass(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }
}
