/*
 * Passes a temporary-authorization history query straight to the shared repository singleton and
 * returns its LiveData for the screen to observe. Organization, type and paging anchor go through
 * untouched, and a null context throws before any query starts.
 */
package com.taltevo.android.vendor.module.aclink.customization.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.android.vendor.module.aclink.customization.DataRepository;
import com.taltevo.rest.RestResponseBase;

import kotlin.jvm.internal.Intrinsics;

public final class TempAuthRecordViewModel  extends ViewModel{
    public final MutableLiveData<Resource<RestResponseBase>> getObservableDoorAuthDTOs(Context context, String organizationId, Byte type, Long anchor) {
        Intrinsics.checkNotNullParameter(context, "context");
        return DataRepository.INSTANCE.listAuthHistory(context, organizationId, type, anchor);
    }
}
