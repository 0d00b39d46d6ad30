// Stand-in for BluetoothKit's BleConnectStatusListener (com.inuker.bluetooth.library): told when the
// link to a device comes up (status 16) or goes down (status 32).
package com.inuker.bluetooth.library.connect.listener;

public abstract class BleConnectStatusListener {

    public abstract void onConnectStatusChanged(String mac, int status);
}
