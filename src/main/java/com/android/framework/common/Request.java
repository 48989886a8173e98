package com.android.framework.common;

/**
 * What a caller hands to the controller: a tag that comes back on the response, the data the
 * command or the next activity works on, and the ID of the activity to open.
 */
public class Request {
    private Object tag;
    private Object data;
    private int activityID;

    public Request(Object tag, Object data) {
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

    public int getActivityID() {
        return activityID;
    }

    public void setActivityID(int activityID) {
        this.activityID = activityID;
    }
}
