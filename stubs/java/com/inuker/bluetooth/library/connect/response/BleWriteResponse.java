// Stand-in for BluetoothKit's BleWriteResponse (com.inuker.bluetooth.library): the result of a
// characteristic write, code 0 on success.
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {

    void onResponse(int code);
}
