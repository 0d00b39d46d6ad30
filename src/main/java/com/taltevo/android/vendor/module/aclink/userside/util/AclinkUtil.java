package com.taltevo.android.vendor.module.aclink.userside.util;

import com.taltevo.ble.data.BleDevice;

/**
 * Tells door devices apart from the other Bluetooth devices a scan hears.
 */
public final class AclinkUtil {

    private AclinkUtil() {
    }

    /**
     * A door advertises a name (a fresh one is called "aclink", an activated one the name it was
     * given) and can be reached by its MAC; a device lacking either cannot be a door.
     */
    public static boolean isAclink(BleDevice device) {
        return device != null && device.getName() != null && !device.getName().isEmpty()
                && device.getMac() != null && !device.getMac().isEmpty();
    }
}
