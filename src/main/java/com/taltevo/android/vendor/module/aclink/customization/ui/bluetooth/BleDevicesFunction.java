/*
 * Singleton androidx Function that maps a Resource holding KeyItem entries to the LockDevice
 * LiveData returned by BluetoothDataRepository.getBleDevices. BluetoothViewModel hands INSTANCE to
 * Transformations.switchMap, so this runs on every new key-list value.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.bluetooth;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.android.vendor.module.aclink.customization.model.KeyItem;
import com.taltevo.android.vendor.module.aclink.customization.model.LockDevice;

import java.util.ArrayList;

public final class BleDevicesFunction implements Function {
  public static final BleDevicesFunction INSTANCE = new BleDevicesFunction();

  public final MutableLiveData<Resource<ArrayList<LockDevice>>> apply(Resource<? extends ArrayList<KeyItem>> models) {
    BluetoothDataRepository repository = BluetoothDataRepository.INSTANCE;
    // A null emitted Resource throws here, naming models, before the repository is called.
    Intrinsics.checkNotNullExpressionValue(models, "models");
    return repository.getBleDevices(models);
  }

  @Override
  public Object apply(Object o) {
    // Untyped bridge for the raw Function interface; an argument that is not a Resource fails with
    // ClassCastException.
    return this.apply((Resource) o);
  }
}
