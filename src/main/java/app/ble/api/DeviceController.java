/*
 * Declares the operations for starting and stopping background device scanning and for sending one
 * command to a known device.
 */
package app.ble.api;

import com.itlong.jiarbleaar.SDKCallback;
import com.itlong.jiarbleaar.bean.Device;

import java.util.List;

public  interface DeviceController {
    void startService(int timeout, int tryTimes, List<Device> deviceList, SDKCallback callback);
    void stopService(SDKCallback callback);
    void sendCommand(String mac,String deviceId, String key, String cmd, byte[] rssiData, SDKCallback callback);
}
