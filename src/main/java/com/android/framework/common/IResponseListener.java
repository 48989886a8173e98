package com.android.framework.common;

/**
 * The listener for a response
 *
 */
public interface IResponseListener {
    /**
     * Both outcomes hand over a Response, so callers inspect the same type either way.
     */
    void onSuccess(Response response);

    void onError(Response response);

}
