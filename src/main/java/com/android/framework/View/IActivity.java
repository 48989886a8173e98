package com.android.framework.View;

import com.android.framework.common.Response;

/**
 * Define a Activity which interact with a controller.
 * 
 */
public interface IActivity {
    /**
     * Pre-processing
     * 
     * @param response
     */
    public void preProcessData(Response response);

    /**
     * Processing data
     * 
     * @param response to pass in IActivity objects
     */
    public void processData(Response response);

}
