// Stand-in for BluetoothKit's BleGattProfile (com.inuker.bluetooth.library): the services a connected
// device offers. Nothing reads it, so it carries nothing.
package com.inuker.bluetooth.library.model;

public class BleGattProfile {
}
