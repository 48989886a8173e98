package com.norberix.monroe_rewards.volley;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norberix.monroe_rewards.controller.Controller;
import com.norberix.monroe_rewards.view.widget.LemonProgressDialog;

import java.util.Collections;
import java.util.Map;

/**
 * A GET to the backend whose parameters go URL-encoded into the query string, or, built with
 * Method.POST, a POST whose parameters go form-encoded into the body, so that a password lands in
 * no URL. Building one sends it at once through the Controller's Volley queue. With showProgress
 * on an Activity, a progress dialog stays up until the answer comes. The body goes to the
 * listener, a failure to the error callback, both on the main thread.
 */
public class HttpGet extends StringRequest {

    private final HttpListener listener;
    private final HttpError error;
    private final Map<String, String> params;
    private LemonProgressDialog progressDialog;

    public HttpGet(Context context, String url, Map<String, String> params, boolean showProgress,
                   HttpListener listener, HttpError error) {
        this(Method.GET, context, url, params, showProgress, listener, error);
    }

    public HttpGet(int method, Context context, String url, Map<String, String> params, boolean showProgress,
                   HttpListener listener, HttpError error) {
        super(method, method == Method.GET ? buildUrl(url, params) : url, null, null);
        // The body leaves out the null values, as the query string does.
        params.values().removeAll(Collections.singleton(null));
        this.params = params;
        this.listener = listener;
        this.error = error;
        // Every call carries an action or live data (login, points, orders), so nothing is
        // answered from the cache.
        setShouldCache(false);
        // Nor is one sent twice: a retry after a slow answer would place an order again.
        setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (showProgress && context instanceof Activity) {
            // A screen inside a tab group has no window of its own; its dialogs go on the group.
            Activity activity = (Activity) context;
            progressDialog = new LemonProgressDialog(activity.getParent() != null ? activity.getParent() : activity);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        ((Controller) context.getApplicationContext()).addToRequestQueue(this);
    }

    /**
     * url plus the non-null params as its query string, joined with "&" when url already has a
     * query.
     */
    private static String buildUrl(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /** Volley reads them for a POST's body only. */
    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void deliverResponse(String response) {
        closeProgress();
        listener.onHttpResponse(response);
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        closeProgress();
        error.onHttpError(volleyError);
    }

    private void closeProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
