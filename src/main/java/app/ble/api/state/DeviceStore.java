package app.ble.api.state;

import com.itlong.jiarbleaar.bean.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * The doors handed to the latest startService: the ones the scan service looks for.
 */
public class DeviceStore {
    public static final DeviceStore instance = new DeviceStore();
    public List<Device> devices = new ArrayList<>();

    public static DeviceStore getInstance() {
        return instance;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }
}
