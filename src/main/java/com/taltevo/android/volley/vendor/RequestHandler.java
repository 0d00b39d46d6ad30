package com.taltevo.android.volley.vendor;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.volley.framwork.Request;
import com.taltevo.rest.RestResponseBase;

/**
 * Makes requests for a screen it does not own: the screen sends, cancels, shows progress and
 * starts activities for it, and hears the results through onComplete, onError and
 * onStateChanged.
 */
public abstract class RequestHandler implements RestCallback {

    /** Hears the result of an activity started through requestForResult. */
    public interface OnRequestForResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private final Activity mActivity;

    /** Only keeps the activity: handlers are built as field initialisers, before onCreate. */
    public RequestHandler(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public abstract void call(Request request);

    public abstract void cancel(Request request);

    public abstract void progressShow();

    public abstract void progressHide();

    public abstract void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode);

    public abstract void onComplete(RestRequestBase request, RestResponseBase response);

    public abstract boolean onError(RestRequestBase request, int errorCode, String errorDescription);

    public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return onError(request, errorCode, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }
}
