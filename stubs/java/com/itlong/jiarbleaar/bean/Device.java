// Stand-in for the door-device BLE SDK's Device (com.itlong.jiarbleaar): a door the app may open,
// named by its MAC and carrying its BLE key (hex), as handed to DeviceController.startService.
package com.itlong.jiarbleaar.bean;

public class Device {
    private final String mac;
    private final String bleKey;

    public Device(String mac, String bleKey) {
        this.mac = mac;
        this.bleKey = bleKey;
    }

    public String getMac() {
        return mac;
    }

    public String getBleKey() {
        return bleKey;
    }
}
