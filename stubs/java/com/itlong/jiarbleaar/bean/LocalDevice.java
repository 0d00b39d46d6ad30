// Stand-in for the door-device BLE SDK's LocalDevice (com.itlong.jiarbleaar): a door found nearby by
// the scan, with the MAC and key it was given under, the address it was seen at and its signal.
package com.itlong.jiarbleaar.bean;

public class LocalDevice {
    private final String mac;
    private final String bleKey;
    private final String bleAddress;
    private final int rssi;

    public LocalDevice(String mac, String bleKey, String bleAddress, int rssi) {
        this.mac = mac;
        this.bleKey = bleKey;
        this.bleAddress = bleAddress;
        this.rssi = rssi;
    }

    public String getMac() {
        return mac;
    }

    public String getBleKey() {
        return bleKey;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public int getRssi() {
        return rssi;
    }
}
