/*
 * Passes both calls straight to the shared RemoteDataRepository and holds no state, so each call
 * starts a new request and returns a new LiveData.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.remote;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.rest.RestResponseBase;

public final class RemoteViewModel extends ViewModel {

    public final MutableLiveData<Resource<RestResponseBase>> aclinkRemoteOpen(Context context, long authId) {
        return RemoteDataRepository.INSTANCE.aclinkRemoteOpen(context, authId);
    }

    /**
     * Delegates to listAdminAesUserKey, the paged admin AES user key list.
     */
    public final MutableLiveData<Resource<RestResponseBase>> listDoorAccessGroup(Context context, Long pageAnchor) {
        return RemoteDataRepository.INSTANCE.listAdminAesUserKey(context, pageAnchor);
    }

}
