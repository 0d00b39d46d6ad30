/*
 * Sends three REST requests for door-access password data: a user key lookup by auth id, a paged
 * password list, and a code update by auth id. Each public request method builds a command, wraps
 * it in a request bound to the caller's context, attaches a callback, queues it with
 * RestRequestManager and returns a new MutableLiveData at once. The callback later fills that
 * LiveData with a Resource marked ERROR, SUCCESS or QUIT. Only the list call uses local storage: a
 * cached list loaded before sending is published while the request runs, replaces a QUIT, and
 * suppresses errors. Each non-empty fresh list overwrites that cache.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.password;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType;
import com.taltevo.aclink.rest.aclink.DoorAuthDTO;
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoCommand;
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRequest;
import com.taltevo.aclink.rest.aclink.ListDoorAccessPasswordsCommand;
import com.taltevo.aclink.rest.aclink.ListDoorAccessPasswordsRequest;
import com.taltevo.aclink.rest.aclink.ListDoorAccessPasswordsResponse;
import com.taltevo.aclink.rest.aclink.ListDoorAccessPasswordsRestResponse;
import com.taltevo.aclink.rest.aclink.YunDingUpdateCodeRequest;
import com.taltevo.aclink.rest.aclink.yunding.YunDingUpdateCodeCommand;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.android.vendor.module.aclink.Status;
import com.taltevo.android.vendor.module.aclink.customization.utils.CacheAccessControl;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;

/**
 * Stateless apart from the shared singleton, so concurrent calls never interfere; every call gets
 * its own LiveData and callback.
 */
public final class PasswordDataRepository {

    /**
     * The single shared instance; it is also passed to RestRequestManager as the second argument
     * of every addRequest call.
     */
    public static final PasswordDataRepository INSTANCE = new PasswordDataRepository();

    /**
     * Looks up the key for one authorization; observers first see nothing, then exactly the
     * Resource set by whichever callback fires.
     */
    public final MutableLiveData<Resource<RestResponseBase>> getUserKeyInfo(final Context context, long authId) {
        Intrinsics.checkNotNullParameter(context, "context");

        // Created per call and captured by the callback, so results reach only observers of this
        // call's returned object; setValue requires the callbacks to run on the main thread.
        final MutableLiveData<Resource<RestResponseBase>> data = new MutableLiveData<>();

        GetUserKeyInfoCommand command = new GetUserKeyInfoCommand();
        command.setAuthId(authId);

        GetUserKeyInfoRequest request = new GetUserKeyInfoRequest(context, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
                Intrinsics.checkNotNullParameter(request, "request");
                Intrinsics.checkNotNullParameter(errDesc, "errDesc");
                // Failures carry no server response, so one is synthesized to keep the error code
                // reachable through Resource data as well as the message.
                RestResponseBase response = new RestResponseBase();
                response.setErrorCode(errCode);
                response.setErrorDescription(errDesc);
                data.setValue(new Resource<RestResponseBase>(Status.ERROR, response, errDesc));
                return true;
            }

            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // SUCCESS is reported even for a null response; the message is then null,
                // otherwise the server's error description.
                data.setValue(new Resource<>(Status.SUCCESS, response, response != null ? response.getErrorDescription() : null));
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                Intrinsics.checkNotNullParameter(request, "request");
                Intrinsics.checkNotNullParameter(state, "state");
                // Only QUIT produces a value; other states leave the LiveData unchanged.
                switch (state) {
                    case QUIT:
                        data.setValue(new Resource<RestResponseBase>(Status.QUIT, null, request.getErrDesc()));
                        break;
                    default:
                        break;
                }
            }


        });
        RestRequestManager.addRequest(request.call(), this);

        return data;
    }

    /**
     * pageAnchor is passed to the command unchanged and may be null.
     */
    public final MutableLiveData<Resource<RestResponseBase>> listDoorAccessPasswords(final Context context, Long pageAnchor) {
        Intrinsics.checkNotNullParameter(context, "context");

        // Read once, before the request is sent; every callback below uses this snapshot, so a
        // cache written by this call's own success is not seen by its later callbacks.
        final ListDoorAccessPasswordsRestResponse cache = CacheAccessControl.loadPasswordsCache(context);
        final MutableLiveData<Resource<RestResponseBase>> data = new MutableLiveData<>();
        ListDoorAccessPasswordsCommand command = new ListDoorAccessPasswordsCommand();
        command.setPageAnchor(pageAnchor);
        ListDoorAccessPasswordsRequest request = new ListDoorAccessPasswordsRequest(context, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
                Intrinsics.checkNotNullParameter(request, "request");
                Intrinsics.checkNotNullParameter(errDesc, "errDesc");
                // Report the error only when there is no cached list to fall back on
                if (cache == null || cache.getResponse() == null) {
                    RestResponseBase response = new RestResponseBase();
                    response.setErrorCode(errCode);
                    response.setErrorDescription(errDesc);
                    data.setValue(new Resource<RestResponseBase>(Status.ERROR, response, errDesc));
                }
                return true;
            }

            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Observers get the fresh result before it is written to the cache, so a slow or
                // failing cache write cannot delay the UI.
                data.setValue(new Resource<>(Status.SUCCESS, response, response != null ? response.getErrorDescription() : null));
                if (response != null && response instanceof ListDoorAccessPasswordsRestResponse) {
                    ListDoorAccessPasswordsRestResponse result = (ListDoorAccessPasswordsRestResponse) response;
                    // A payload that is null or whose string form is "{}" is not cached. An empty
                    // result therefore leaves the previous good list in place instead of wiping
                    // it.
                    if (result.getResponse() != null && !Intrinsics.areEqual(result.getResponse().toString(), "{}")) {
                        CacheAccessControl.cachePasswordResponse(context, result);
                    }
                }
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                Intrinsics.checkNotNullParameter(request, "request");
                Intrinsics.checkNotNullParameter(state, "state");
                switch (state) {
                    case QUIT:
                        // With no usable cache, QUIT is reported as is; with one, the cached list
                        // is shown as SUCCESS, carrying the request's error description as its
                        // message.
                        if (cache == null || cache.getResponse() == null) {
                            data.setValue(new Resource<RestResponseBase>(Status.QUIT, null, request.getErrDesc()));
                        } else {
                            data.setValue(new Resource<>(Status.SUCCESS, cache, request.getErrDesc()));
                        }
                        break;
                    // Shows the cached list as soon as the request starts, so the screen is filled
                    // before the network answers; the later onRestComplete value then replaces it
                    // for observers.
                    case RUNNING:
                        if (cache != null && cache.getResponse() != null) {
                            data.setValue(new Resource<>(Status.SUCCESS, cache, request.getErrDesc()));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        RestRequestManager.addRequest(request.call(), this);

        return data;
    }

    /**
     * Returns a fixed sample response with version "1.0.0", error code 200 and description "OK".
     * It holds one entry in keys and one in topKeys. The two entries share ids and user data but
     * differ in authType (0 vs 1), newCode ("743091" vs empty) and codeStatus (2 vs 1). Owner id
     * and name are read from CommunityHelper at call time, so they follow the current community.
     * No network or cache access is involved.
     */
    public final ListDoorAccessPasswordsRestResponse testListDoorAccessPasswords() {
        ListDoorAccessPasswordsRestResponse response = new ListDoorAccessPasswordsRestResponse();
        response.setVersion("1.0.0");
        response.setErrorCode(200);
        response.setErrorDescription("OK");

        ListDoorAccessPasswordsResponse doorAccessPasswordsResponse = new ListDoorAccessPasswordsResponse();

        ArrayList<DoorAuthDTO> keys = new ArrayList<>();
        DoorAuthDTO day = new DoorAuthDTO();
        day.setStatus((byte) 1);
        day.setAuthType((byte) 0);
        day.setValidFromMs(0l);
        day.setUserId(550501l);
        day.setValidEndMs(0l);
        day.setOwnerId(CommunityHelper.getCommunityId());
        day.setDoorId(10518l);
        day.setApproveUserId(505361l);
        day.setId(380142l);
        day.setOwnerType(AclinkValueOwnerType.COMMUNITY.getCode());
        day.setNickname("测试用户");
        day.setPhone("12000000000");
        day.setRightOpen((byte) 1);
        day.setNewCode("743091");
        day.setCodeStatus((byte) 2);
        day.setOwnerName(CommunityHelper.getCommunityName());
        keys.add(day);
        doorAccessPasswordsResponse.setKeys(keys);

        ArrayList<DoorAuthDTO> topKeys = new ArrayList<>();
        DoorAuthDTO top = new DoorAuthDTO();
        top.setStatus((byte) 1);
        top.setAuthType((byte) 1);
        top.setValidFromMs(0l);
        top.setUserId(550501l);
        top.setValidEndMs(0l);
        top.setOwnerId(CommunityHelper.getCommunityId());
        top.setDoorId(10518l);
        top.setApproveUserId(505361l);
        top.setId(380142l);
        top.setOwnerType(AclinkValueOwnerType.COMMUNITY.getCode());
        top.setNickname("测试用户");
        top.setPhone("12000000000");
        top.setRightOpen((byte) 1);
        top.setNewCode("");
        top.setCodeStatus((byte) 1);
        top.setOwnerName(CommunityHelper.getCommunityName());
        topKeys.add(top);
        doorAccessPasswordsResponse.setTopKeys(topKeys);

        response.setResponse(doorAccessPasswordsResponse);
        return response;
    }

    /**
     * Requests a code update for one authorization using the same callback pattern as
     * getUserKeyInfo: ERROR with a synthesized response, SUCCESS even for null, and QUIT as the
     * only handled state.
     */
    public final MutableLiveData<Resource<RestResponseBase>> yunDingUpdateCode(final Context context, long authId) {
        Intrinsics.checkNotNullParameter(context, "context");

        final MutableLiveData<Resource<RestResponseBase>> data = new MutableLiveData<>();

        YunDingUpdateCodeCommand command = new YunDingUpdateCodeCommand();
        command.setAuthId(authId);

        YunDingUpdateCodeRequest request = new YunDingUpdateCodeRequest(context, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
                Intrinsics.checkNotNullParameter(request, "request");
                Intrinsics.checkNotNullParameter(errDesc, "errDesc");
                RestResponseBase response = new RestResponseBase();
                response.setErrorCode(errCode);
                response.setErrorDescription(errDesc);
                data.setValue(new Resource<RestResponseBase>(Status.ERROR, response, errDesc));
                return true;
            }

            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                data.setValue(new Resource<>(Status.SUCCESS, response, response != null ? response.getErrorDescription() : null));
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                Intrinsics.checkNotNullParameter(request, "request");
                Intrinsics.checkNotNullParameter(state, "state");
                switch (state) {
                    case QUIT:
                        data.setValue(new Resource<RestResponseBase>(Status.QUIT, null, request.getErrDesc()));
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
