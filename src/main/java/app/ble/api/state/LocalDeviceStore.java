package app.ble.api.state;

import com.itlong.jiarbleaar.bean.LocalDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The doors the latest scan found nearby. sendCommand can address only these, by their MAC.
 */
public class LocalDeviceStore {
    public static final List<LocalDevice> devices = new ArrayList<>();

    public static List<LocalDevice> getDevices() {
        return devices;
    }

    /** Adds a found door, in place of an earlier one with the same MAC. */
    public static void put(LocalDevice device) {
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getMac().equals(device.getMac())) {
                devices.set(i, device);
                return;
            }
        }
        devices.add(device);
    }

    public static void clear() {
        devices.clear();
    }
}
