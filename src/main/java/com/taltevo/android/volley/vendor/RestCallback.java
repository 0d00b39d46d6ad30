package com.taltevo.android.volley.vendor;

import com.taltevo.rest.RestResponseBase;

/**
 * Hears how a RestRequestBase ends. Every call arrives on the main thread.
 */
public interface RestCallback {

    /**
     * The server answered errorCode 200; response is the reply parsed into the request's response
     * class.
     */
    boolean onRestComplete(RestRequestBase request, RestResponseBase response);

    /**
     * The server answered another errorCode, or no usable reply came. Returning false lets the
     * request show errorDescription itself.
     */
    boolean onRestError(RestRequestBase request, int errorCode, String errorDescription);

    /**
     * RUNNING when the request is built, then DONE when the server answered, or QUIT when no
     * usable reply came.
     */
    void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state);
}
