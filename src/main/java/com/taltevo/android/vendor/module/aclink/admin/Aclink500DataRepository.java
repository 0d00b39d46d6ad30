/*
 * Sends the Weigen 500 controller requests and turns each request's callbacks into a Resource
 * stream. Every public call builds its request and passes it to send, which makes a fresh
 * MutableLiveData, maps the request's state changes and outcome onto LOADING, SUCCESS, ERROR or
 * QUIT values, then queues the request. AdminDataRepository uses the same send, so both
 * repositories report through one shape of LiveData.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.taltevo.aclink.rest.aclink.DoorAccessActivingV2Command;
import com.taltevo.aclink.rest.aclink.weigen.ActiveWeigenRequest;
import com.taltevo.aclink.rest.aclink.weigen.BaseWeigenCommand;
import com.taltevo.aclink.rest.aclink.weigen.CheckWeigenRequest;
import com.taltevo.aclink.rest.aclink.weigen.ConfigWeigenRequest;
import com.taltevo.aclink.rest.aclink.weigen.ResetWeigenRequest;
import com.taltevo.aclink.rest.aclink.weigen.StaticUrlWeigenRequest;
import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.android.vendor.module.aclink.Status;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;

/**
 * The Weigen 500 controller calls. Each sends one request and returns a new LiveData that reports
 * LOADING while it runs, then SUCCESS (the reply), ERROR (a reply of the code and description) or
 * QUIT (no usable reply).
 */
public final class Aclink500DataRepository {

    /**
     * The single shared instance; it is also the queue tag for every request it sends.
     */
    public static final Aclink500DataRepository INSTANCE = new Aclink500DataRepository();

    /**
     * Like the other calls here, each invocation returns its own LiveData, so an observer sees
     * only this one request's states.
     */
    public MutableLiveData<Resource<RestResponseBase>> checkWeigen(Context context, BaseWeigenCommand cmd) {
        return send(new CheckWeigenRequest(context, cmd), this);
    }

    public MutableLiveData<Resource<RestResponseBase>> configWeigen(Context context, BaseWeigenCommand cmd) {
        return send(new ConfigWeigenRequest(context, cmd), this);
    }

    public MutableLiveData<Resource<RestResponseBase>> activeWeigen(Context context, DoorAccessActivingV2Command cmd) {
        return send(new ActiveWeigenRequest(context, cmd), this);
    }

    public MutableLiveData<Resource<RestResponseBase>> resetWeigen(Context context) {
        return send(new ResetWeigenRequest(context), this);
    }

    public MutableLiveData<Resource<RestResponseBase>> staticUrlWeigen(Context context) {
        return send(new StaticUrlWeigenRequest(context), this);
    }

    /** Queues request under tag and returns the LiveData of its outcome. */
    static MutableLiveData<Resource<RestResponseBase>> send(RestRequestBase request, Object tag) {
        MutableLiveData<Resource<RestResponseBase>> data = new MutableLiveData<>();
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                data.setValue(new Resource<>(Status.SUCCESS, response, null));
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errDesc) {
                // The error has no server reply, so a bare response is built to carry the code and
                // description. Observers can then read the error code from getData() as they read
                // a real reply.
                RestResponseBase response = new RestResponseBase();
                response.setErrorCode(errorCode);
                response.setErrorDescription(errDesc);
                data.setValue(new Resource<>(Status.ERROR, response, errDesc));
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Only RUNNING and QUIT are reported; any other state leaves the current value
                // unchanged.
                if (state == RestRequestBase.RestState.RUNNING) {
                    data.setValue(new Resource<>(Status.LOADING, null, null));
                } else if (state == RestRequestBase.RestState.QUIT) {
                    // QUIT carries no data, only the request's own error description as the
                    // message.
                    data.setValue(new Resource<>(Status.QUIT, null, request.getErrDesc()));
                }
            }
        });
        // The request is queued under the caller's tag, and the LiveData goes back at once, before
        // any callback can fire.
        RestRequestManager.addRequest(request.call(), tag);
        return data;
    }
}
