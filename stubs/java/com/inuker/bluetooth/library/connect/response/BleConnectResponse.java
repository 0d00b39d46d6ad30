// Stand-in for BluetoothKit's BleConnectResponse (com.inuker.bluetooth.library): the result of a
// connect request, code 0 on success.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {

    void onResponse(int code, BleGattProfile data);
}
