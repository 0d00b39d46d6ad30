/*
 * Sends the admin requests for third-party door activation, the activation intro URL, dynamic
 * password configuration and the user's projects in a module. Each call builds one request and
 * passes it to Aclink500DataRepository.send with this instance as the tag, so each returns a fresh
 * LiveData that goes LOADING and then SUCCESS, ERROR or QUIT.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.taltevo.aclink.rest.aclink.GetActiveIntroUrlRequest;
import com.taltevo.aclink.rest.aclink.ThirdPartActivingCommand;
import com.taltevo.aclink.rest.aclink.ThirdPartActivingRequest;
import com.taltevo.aclink.rest.aclink.ThirdPartCustomConfigCommand;
import com.taltevo.aclink.rest.aclink.ThirdPartCustomConfigRequest;
import com.taltevo.android.rest.module.ListUserRelatedCategoryProjectByModuleIdRequest;
import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.module.ListUserRelatedProjectByModuleCommand;

/**
 * The admin calls for third-party (Moredian) doors and the admin's projects; each returns the
 * LiveData of one request, as Aclink500DataRepository's do.
 */
public final class AdminDataRepository {

    /**
     * The single shared instance; all requests sent from here share it as their queue tag.
     */
    public static final AdminDataRepository INSTANCE = new AdminDataRepository();

    /**
     * On success, the reply is whatever response type ThirdPartActivingRequest produces, passed on
     * as a plain RestResponseBase.
     */
    public MutableLiveData<Resource<RestResponseBase>> thirdPartActiving(Context context, ThirdPartActivingCommand cmd) {
        return Aclink500DataRepository.send(new ThirdPartActivingRequest(context, cmd), this);
    }

    /**
     * Needs no command; the request is built from the context alone.
     */
    public MutableLiveData<Resource<RestResponseBase>> getMoredianActiveIntroUrl(Context context) {
        return Aclink500DataRepository.send(new GetActiveIntroUrlRequest(context), this);
    }

    /**
     * The dynamic password is fetched through the third-party custom config request, using the
     * caller's command as is.
     */
    public MutableLiveData<Resource<RestResponseBase>> getDynamicPwd(Context context, ThirdPartCustomConfigCommand cmd) {
        return Aclink500DataRepository.send(new ThirdPartCustomConfigRequest(context, cmd), this);
    }

    /** The projects (communities) the user manages in a module: a ListUserRelatedProjectByMenuIdRestResponse. */
    public MutableLiveData<Resource<RestResponseBase>> selectProject(Context context, ListUserRelatedProjectByModuleCommand cmd) {
        // AclinkChooseSceneActivity casts the SUCCESS data of this call to
        // ListUserRelatedProjectByMenuIdRestResponse.
        return Aclink500DataRepository.send(new ListUserRelatedCategoryProjectByModuleIdRequest(context, cmd), this);
    }
}
