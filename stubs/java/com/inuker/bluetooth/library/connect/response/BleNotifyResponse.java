// Stand-in for BluetoothKit's BleNotifyResponse (com.inuker.bluetooth.library): the result of
// enabling notification (code 0 on success), then every value the device notifies.
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {

    void onResponse(int code);

    void onNotify(UUID service, UUID character, byte[] value);
}
