/*
 * Keeps no state of its own and forwards each call to the PasswordDataRepository singleton after
 * checking that the context is non-null. Every call therefore starts a new request and returns a
 * new LiveData. Callers must observe the returned object of each call, because no shared field
 * collects results. Repeated calls do not reuse earlier results.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.password;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.rest.RestResponseBase;

public final class PasswordViewModel extends ViewModel {

    public final MutableLiveData<Resource<RestResponseBase>> getUserKeyInfo(Context context, long authId) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PasswordDataRepository.INSTANCE.getUserKeyInfo(context, authId);
    }

    /**
     * A null pageAnchor is passed through unchanged to the repository.
     */
    public final MutableLiveData<Resource<RestResponseBase>> listDoorAccessPasswords(Context context, Long pageAnchor) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PasswordDataRepository.INSTANCE.listDoorAccessPasswords(context, pageAnchor);
    }

    public final MutableLiveData<Resource<RestResponseBase>> yunDingUpdateCode(Context context, long authId) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PasswordDataRepository.INSTANCE.yunDingUpdateCode(context, authId);
    }
}
