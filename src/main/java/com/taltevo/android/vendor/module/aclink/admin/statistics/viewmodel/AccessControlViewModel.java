package com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository;
import com.taltevo.rest.RestResponseBase;

/**
 * The doors of an owner, for the door picker.
 */
public class AccessControlViewModel extends ViewModel {

    /** Gets the ListDoorAccessGroupRestResponse once the server answers. */
    public LiveData<RestResponseBase> listDoorAccessGroup(Context context, Long ownerId, Byte ownerType) {
        return DataRepository.INSTANCE.listDoorAccessGroup(context, ownerId, ownerType);
    }
}
