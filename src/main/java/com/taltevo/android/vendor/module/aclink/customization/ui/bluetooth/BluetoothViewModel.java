/*
 * ViewModel that requests the user's key list from BluetoothDataRepository once, at construction,
 * and exposes LockDevice results derived from it. getBleDevices chains BleDevicesFunction through
 * Transformations.switchMap. Each new key Resource therefore starts a fresh repository lookup, and
 * observers see only the latest one.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.bluetooth;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import kotlin.jvm.internal.Intrinsics;

import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.android.vendor.module.aclink.customization.model.KeyItem;
import com.taltevo.android.vendor.module.aclink.customization.model.LockDevice;

import java.util.ArrayList;

public final class BluetoothViewModel extends AndroidViewModel {
  public MutableLiveData<Resource<ArrayList<KeyItem>>> mKeyItemsModels = new MutableLiveData<>();

  public BluetoothViewModel(Application application) {
    super(checkedApplication(application));
    // This replaces the empty initializer, so the key request is made once per ViewModel instance
    // rather than once per observer.
    mKeyItemsModels = listAesUserKeyByUser(application);
  }

  private final MutableLiveData<Resource<ArrayList<KeyItem>>> listAesUserKeyByUser(Context context) {
    return BluetoothDataRepository.INSTANCE.listAesUserKeyByUser(context);
  }

  public final LiveData<Resource<ArrayList<LockDevice>>> getBleDevices() {
    // Each call builds a new switchMap chain, so two calls that are both observed give two
    // independent lookups for every key update.
    LiveData data = Transformations.switchMap(this.mKeyItemsModels, BleDevicesFunction.INSTANCE);
    Intrinsics.checkNotNullExpressionValue(data, "Transformations.switchMa\u2026Devices(models)\n        }");
    return data;
  }

  /**
   * The application check runs in a static helper so it can happen before super(), which must be
   * the first constructor call.
   */
  private static Application checkedApplication(Application application) {
    Intrinsics.checkNotNullParameter(application, "application");
    return application;
  }


}
