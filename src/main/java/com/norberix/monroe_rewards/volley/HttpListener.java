/*
 * Generic callback interface whose single method receives a response of type T.
 */
package com.norberix.monroe_rewards.volley;

public interface HttpListener<T> {
    void onHttpResponse(T response);
}
