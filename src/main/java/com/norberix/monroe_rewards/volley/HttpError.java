/*
 * Callback interface whose single method receives a VolleyError.
 */
package com.norberix.monroe_rewards.volley;

import com.android.volley.VolleyError;

public interface HttpError {
    void onHttpError(VolleyError error);
}
