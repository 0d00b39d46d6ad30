package com.taltevo.android.volley.framwork;

import com.android.volley.Response;

/**
 * A request as the app's queue takes it: a Volley request. RestRequestBase.call() builds one and
 * RestRequestManager.addRequest sends it.
 */
public abstract class Request<T> extends com.android.volley.Request<T> {

    protected Request(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }
}
