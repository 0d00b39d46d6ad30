/*
 * Wraps the REST layer for the QR screens. Both public methods build a request and hand it to
 * send, which attaches a callback that turns each outcome into a Resource on the returned
 * LiveData, then queues the request with this view model as its tag.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.qr;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.taltevo.aclink.rest.aclink.GetUserKeyInfoCommand;
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRequest;
import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewCommand;
import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewRequest;
import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.android.vendor.module.aclink.Status;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;

/**
 * The QR screens' requests. Each call sends one request and returns a fresh LiveData that gets
 * SUCCESS with the response, ERROR with the server's code and text, or QUIT when no reply came.
 */
public class QRViewModel extends ViewModel {

    public MutableLiveData<Resource<RestResponseBase>> listDoorAccessQRKeyNew(Context context, ListDoorAccessQRKeyNewCommand cmd) {
        return send(new ListDoorAccessQRKeyNewRequest(context, cmd));
    }

    public MutableLiveData<Resource<RestResponseBase>> getUserKeyInfo(Context context, GetUserKeyInfoCommand cmd) {
        return send(new GetUserKeyInfoRequest(context, cmd));
    }

    private MutableLiveData<Resource<RestResponseBase>> send(RestRequestBase request) {
        // A new LiveData per call, so an observer sees only this request's outcome.
        final MutableLiveData<Resource<RestResponseBase>> data = new MutableLiveData<>();
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The server's error description rides along as the message even on success.
                data.setValue(new Resource<>(Status.SUCCESS, response, response.getErrorDescription()));
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
                // A response is built from the code and text so observers can read both through
                // getData as well as the message.
                RestResponseBase response = new RestResponseBase();
                response.setErrorCode(errCode);
                response.setErrorDescription(errDesc);
                data.setValue(new Resource<>(Status.ERROR, response, errDesc));
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Only QUIT is reported; other state changes post nothing, and QUIT carries null
                // data with the request's error text.
                if (state == RestRequestBase.RestState.QUIT) {
                    data.setValue(new Resource<RestResponseBase>(Status.QUIT, null, request.getErrDesc()));
                }
            }
        });
        // request.call() is queued with this view model passed as the tag.
        RestRequestManager.addRequest(request.call(), this);
        return data;
    }
}
