/*
 * Wraps five face-recognition REST calls as LiveData streams. Each public method builds its own
 * request from the Context and, where given, a command. It attaches an anonymous RestCallback that
 * turns completion, error and the QUIT state into Resource values, hands the request to
 * RestRequestManager, and returns the new MutableLiveData at once, before any result arrives. No
 * state is shared between calls: each call gets its own LiveData and request, so callers must
 * observe the returned object, and two calls start two separate requests.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.face;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.taltevo.aclink.rest.aclink.DeletePhotoByIdCommand;
import com.taltevo.aclink.rest.aclink.DeletePhotoByIdRequest;
import com.taltevo.aclink.rest.aclink.GetSyncFailedFacialAuthRequest;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionKeyByUserCommand;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionKeyByUserRequest;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRequest;
import com.taltevo.aclink.rest.aclink.SyncFailedFacialAuthCommand;
import com.taltevo.aclink.rest.aclink.SyncFailedFacialAuthRequest;
import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.android.vendor.module.aclink.Status;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;

/**
 * Holds no fields besides INSTANCE, so the one shared object can serve every caller without
 * coordination.
 */
public final class FaceDataRepository {

    /**
     * Created eagerly; FaceViewModel reaches the repository only through this field.
     */
    public static final FaceDataRepository INSTANCE = new FaceDataRepository();

    /**
     * 删除照片
     */
    public final MutableLiveData<Resource<RestResponseBase>> deletePhotoById(
            Context context, DeletePhotoByIdCommand cmd) {
        // A new holder for each call. It stays empty until the first callback fires, and LiveData
        // passes only its latest value to observers that attach later.
        MutableLiveData<Resource<RestResponseBase>> data = new MutableLiveData<>();
        DeletePhotoByIdRequest request = new DeletePhotoByIdRequest(context, cmd);
        // The callback is set before the request is started below, so it is in place when results
        // come back.
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The response object travels as the data. String.valueOf gives its toString text,
                // or the word "null" if the response is null.
                data.setValue(new Resource<>(Status.SUCCESS, response, String.valueOf(response)));
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errDesc) {
                // A new RestResponseBase carries the error, so observers read the code and
                // description the same way as from a real response. For example, errorCode 500
                // with errDesc "timeout" yields an ERROR resource whose data returns 500 from
                // getErrorCode and whose message is "timeout".
                RestResponseBase response = new RestResponseBase();
                response.setErrorCode(errorCode);
                response.setErrorDescription(errDesc);
                // setValue must be called on the main thread or LiveData throws, so these
                // callbacks depend on being delivered there.
                data.setValue(new Resource<>(Status.ERROR, response, errDesc));
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Only QUIT is handled; every other state, RUNNING included, is ignored, so this
                // method never emits LOADING.
                switch (state) {
                    case QUIT:
                        // A QUIT value carries no data, and its message is the error description
                        // the request holds at that moment.
                        data.setValue(new Resource<>(Status.QUIT, null, request.getErrDesc()));
                        break;
                }
            }
        });
        // The started request is registered with the manager, with this repository passed as the
        // second argument.
        RestRequestManager.addRequest(request.call(), this);
        // Returned right away; values arrive later through the callback above.
        return data;
    }

    /**
     * 获取失败通行信息
     */
    public final MutableLiveData<Resource<RestResponseBase>> getSyncFailedFacialAuthStatus(
            Context context, SyncFailedFacialAuthCommand cmd) {
        // Same callback pattern as deletePhotoById, apart from the RUNNING case below.
        MutableLiveData<Resource<RestResponseBase>> data = new MutableLiveData<>();
        // Takes a SyncFailedFacialAuthCommand, the same command type that syncFailedFacialAuth
        // sends.
        GetSyncFailedFacialAuthRequest request = new GetSyncFailedFacialAuthRequest(context, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                data.setValue(new Resource<>(Status.SUCCESS, response, String.valueOf(response)));
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errDesc) {
                RestResponseBase response = new RestResponseBase();
                response.setErrorCode(errorCode);
                response.setErrorDescription(errDesc);
                data.setValue(new Resource<>(Status.ERROR, response, errDesc));
                return true;
            }

            // Unlike the other methods, this one also emits LOADING for RUNNING, with null data and
            // an empty message.
            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case RUNNING:
                        // The LOADING message is an empty string, not null, and no data is
                        // carried.
                        data.setValue(new Resource<>(Status.LOADING, null, ""));
                        break;
                    case QUIT:
                        data.setValue(new Resource<>(Status.QUIT, null, request.getErrDesc()));
                        break;
                }
            }
        });
        RestRequestManager.addRequest(request.call(), this);
        return data;
    }

    /**
     * 获取用户已授权的所有钥匙
     */
    public final MutableLiveData<Resource<RestResponseBase>> listFacialRecognitionKeyByUser(
            Context context, ListFacialRecognitionKeyByUserCommand cmd) {
        // Same callback pattern as deletePhotoById: SUCCESS, ERROR and QUIT only.
        MutableLiveData<Resource<RestResponseBase>> data = new MutableLiveData<>();
        ListFacialRecognitionKeyByUserRequest request = new ListFacialRecognitionKeyByUserRequest(context, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                data.setValue(new Resource<>(Status.SUCCESS, response, String.valueOf(response)));
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errDesc) {
                RestResponseBase response = new RestResponseBase();
                response.setErrorCode(errorCode);
                response.setErrorDescription(errDesc);
                data.setValue(new Resource<>(Status.ERROR, response, errDesc));
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case QUIT:
                        data.setValue(new Resource<>(Status.QUIT, null, request.getErrDesc()));
                        break;
                }
            }
        });
        RestRequestManager.addRequest(request.call(), this);
        return data;
    }

    /**
     * 获取用户的照片列表
     */
    public final MutableLiveData<Resource<RestResponseBase>> listFacialRecognitionPhotoByUser(
            Context context) {
        // Takes no command; the request is built from the Context alone.
        MutableLiveData<Resource<RestResponseBase>> data = new MutableLiveData<>();
        ListFacialRecognitionPhotoByUserRequest request = new ListFacialRecognitionPhotoByUserRequest(context);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                data.setValue(new Resource<>(Status.SUCCESS, response, String.valueOf(response)));
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errDesc) {
                RestResponseBase response = new RestResponseBase();
                response.setErrorCode(errorCode);
                response.setErrorDescription(errDesc);
                data.setValue(new Resource<>(Status.ERROR, response, errDesc));
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case QUIT:
                        data.setValue(new Resource<>(Status.QUIT, null, request.getErrDesc()));
                        break;
                }
            }
        });
        RestRequestManager.addRequest(request.call(), this);
        return data;
    }

    /**
     * 同步失败的通行信息
     */
    public final MutableLiveData<Resource<RestResponseBase>> syncFailedFacialAuth(
            Context context, SyncFailedFacialAuthCommand cmd) {
        // Same callback pattern as deletePhotoById: SUCCESS, ERROR and QUIT only.
        MutableLiveData<Resource<RestResponseBase>> data = new MutableLiveData<>();
        SyncFailedFacialAuthRequest request = new SyncFailedFacialAuthRequest(context, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                data.setValue(new Resource<>(Status.SUCCESS, response, String.valueOf(response)));
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errDesc) {
                RestResponseBase response = new RestResponseBase();
                response.setErrorCode(errorCode);
                response.setErrorDescription(errDesc);
                data.setValue(new Resource<>(Status.ERROR, response, errDesc));
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case QUIT:
                        data.setValue(new Resource<>(Status.QUIT, null, request.getErrDesc()));
                        break;
                }
            }
        });
        // Each call registers a new request, so retrying a sync means calling this again and
        // observing the new LiveData.
        RestRequestManager.addRequest(request.call(), this);
        return data;
    }
}
