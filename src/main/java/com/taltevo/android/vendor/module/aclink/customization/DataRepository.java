/*
 * Wraps two paged door-authorization queries in LiveData. Each call builds a ListDoorAuthCommand
 * with the cached user's id and any filters given, sends its request, and returns a new
 * MutableLiveData right away. The request callbacks later fill that LiveData with a Resource
 * tagged SUCCESS, ERROR or QUIT. INSTANCE is passed as the second argument to
 * RestRequestManager.addRequest for every request.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.taltevo.aclink.rest.aclink.AclinkQueryLogRequest;
import com.taltevo.aclink.rest.aclink.ListAuthHistoryRequest;
import com.taltevo.aclink.rest.aclink.ListDoorAuthCommand;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.android.vendor.module.aclink.Status;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.UserInfo;

public final class DataRepository {
    /**
     * Shared instance used as the second argument to addRequest; the class holds no state of its
     * own.
     */
    public static final DataRepository INSTANCE = new DataRepository();

    /**
     * Each filter is set on the command only when present: a keyword that Utils.isNullString
     * rejects, a null status and a null anchor are all left unset.
     */
    public final MutableLiveData<Resource<RestResponseBase>> listAuthHistory(Context context, String keyword, Byte status, Long pageAnchor){
        MutableLiveData<Resource<RestResponseBase>> data = new MutableLiveData<>();
        ListDoorAuthCommand cmd = new ListDoorAuthCommand();
        // Needs a cached user, since getId is called on the result without a null check.
        UserInfo userInfo = UserCacheSupport.get(context);

        cmd.setUserId(userInfo.getId());
        if(!Utils.isNullString(keyword)){
            cmd.setKeyWord(keyword);
        }

        if (status != null) {
            cmd.setStatus(status);
        }

        if(pageAnchor != null){
            cmd.setPageAnchor(pageAnchor);
        }
        RestRequestBase request = new ListAuthHistoryRequest(context, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // SUCCESS carries the raw response and its error description, or null for the
                // description when the response itself is null.
                data.setValue(new Resource<>(Status.SUCCESS, response, response != null ? response.getErrorDescription() : null));
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errDesc) {
                // Errors are wrapped in a new RestResponseBase that carries the code and
                // description, so observers read the same fields as on success.
                RestResponseBase errorResponse = new RestResponseBase();
                errorResponse.setErrorCode(errorCode);
                errorResponse.setErrorDescription(errDesc);
                data.setValue(new Resource<>(Status.ERROR, errorResponse, errDesc));
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state){
                    case QUIT:
                        // QUIT carries no response, only the request's error description.
                        data.setValue(new Resource<>(Status.QUIT, (RestResponseBase) null, request.getErrDesc()));
                        break;
                    default:
                        break;

                }
            }
        });
        // The LiveData is returned before any response arrives; observers get values only when the
        // callbacks run.
        RestRequestManager.addRequest(request.call(), this);
        return data;
    }

    /**
     * Same flow as listAuthHistory, but it filters by authType instead of status and sends an
     * AclinkQueryLogRequest.
     */
    public final MutableLiveData<Resource<RestResponseBase>> queryLogsByUserId(Context context, String keyword, Byte authType, Long pageAnchor){
        MutableLiveData<Resource<RestResponseBase>> data = new MutableLiveData<>();
        ListDoorAuthCommand cmd = new ListDoorAuthCommand();
        UserInfo userInfo = UserCacheSupport.get(context);

        cmd.setUserId(userInfo.getId());
        if(!Utils.isNullString(keyword)){
            cmd.setKeyWord(keyword);
        }

        if (authType != null) {
            cmd.setAuthType(authType);
        }

        if(pageAnchor != null){
            cmd.setPageAnchor(pageAnchor);
        }
        RestRequestBase request = new AclinkQueryLogRequest(context, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                data.setValue(new Resource<>(Status.SUCCESS, response, response != null ? response.getErrorDescription() : null));
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errDesc) {
                RestResponseBase errorResponse = new RestResponseBase();
                errorResponse.setErrorCode(errorCode);
                errorResponse.setErrorDescription(errDesc);
                data.setValue(new Resource<>(Status.ERROR, errorResponse, errDesc));
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state){
                    case QUIT:
                        data.setValue(new Resource<>(Status.QUIT, (RestResponseBase) null, request.getErrDesc()));
                        break;
                    default:
                        break;

                }
            }
        });
        RestRequestManager.addRequest(request.call(), this);
        return data;
    }

}
