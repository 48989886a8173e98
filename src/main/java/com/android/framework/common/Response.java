package com.android.framework.common;

/**
 * What a command answers. A target activity ID of 0 hands it back to the caller's listener; any
 * other ID opens the activity registered under it.
 */
public class Response {
    private Object tag;
    private Object data;
    private int targetActivityID;
    private boolean error;

    public Response() {
    }

    public Response(Object tag, Object data) {
        this.tag = tag;
        this.data = data;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getTargetActivityID() {
        return targetActivityID;
    }

    public void setTargetActivityID(int targetActivityID) {
        this.targetActivityID = targetActivityID;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}
