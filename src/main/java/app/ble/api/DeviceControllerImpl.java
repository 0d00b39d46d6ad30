/*
 * Implements the device controller on the shared BleConnector singleton, refusing every operation
 * with code "127" when Bluetooth is off. Start and stop set the ScanState flag and delegate to the
 * connector's service control. sendCommand finds the target in LocalDeviceStore by MAC, builds a
 * protocol frame through the connector and writes it. The result arrives later, when the
 * connector's notification handler reports to the callback kept in CallbackRegistry.
 */
package app.ble.api;

import app.ble.connect.BleConnector;
import app.ble.api.state.CallbackRegistry;
import app.ble.api.state.LocalDeviceStore;
import app.ble.api.state.ScanState;
import app.ble.api.util.CodecUtils;
import app.ble.api.util.CryptoUtils;
import app.ble.api.util.RssiConverter;

import android.content.Context;
import android.os.Handler;

import com.itlong.jiarbleaar.SDKCallback;
import com.itlong.jiarbleaar.bean.Device;
import com.itlong.jiarbleaar.bean.LocalDevice;

import java.util.List;

public class DeviceControllerImpl implements DeviceController {
    public Context context;
    public BleConnector connector;

    /**
     * All instances share one BleConnector, which keeps only the context from the first
     * getInstance call.
     */
    public DeviceControllerImpl(Context context) {
        new Handler();
        this.context = context;
        connector = BleConnector.getInstance(context);
    }
    @Override
    public void startService(int timeout, int tryTimes, List<Device> deviceList, SDKCallback callback) {
        if (!connector.getBluetoothClient().isBluetoothOpened()){//蓝牙不可用
            callback.onFailed("127");
            return;
        }
        // The flag changes only after the Bluetooth check passes, so a refused call leaves it as
        // it was.
        ScanState.setScanning(true);
        connector.startService(context, timeout, tryTimes, deviceList, callback);
    }

    @Override
    public void stopService(SDKCallback callback) {
        if (!connector.getBluetoothClient().isBluetoothOpened()){//蓝牙不可用
            callback.onFailed("127");
            return;
        }
        ScanState.setScanning(false);
        connector.stopService(context, callback);
    }

    @Override
    public void sendCommand(String mac, String deviceId, String key, String cmd, byte[] rssiData, SDKCallback callback) {
        if (!connector.getBluetoothClient().isBluetoothOpened()){//蓝牙不可用
            callback.onFailed("127");
            return;
        }
        // Registered before the argument checks so the reply handler in BleConnector can reach
        // this caller; it stays registered until the next sendCommand replaces it.
        CallbackRegistry.getInstance().setCallback(callback);
        if (!CodecUtils.isEmpty(mac) && !CodecUtils.isEmpty(deviceId) && !CodecUtils.isEmpty(key) && !CodecUtils.isEmpty(cmd)){
            byte[] preFrames = new byte[0];
            byte[] sufFrames = new byte[0];
            deviceId = CryptoUtils.encodeId(deviceId.toUpperCase());
            LocalDevice localDevice = null;
            for (LocalDevice device : LocalDeviceStore.getDevices()){
                // The first entry with this MAC wins; its BLE address and key are used from here
                // on, not the arguments.
                if (mac.equals(device.getMac())){
                    localDevice = device;
                    break;
                }
            }
            if (localDevice == null){
                callback.onFailed("无此设备");
                return;
            }
            // Short ids are right-padded with '0' to eight characters so they decode to the four
            // id bytes the frame builders require; e.g. "A1B2C3" becomes "A1B2C300".
            while (deviceId.length() < 8){
                deviceId += "0";
            }
            byte[] id = CodecUtils.hexToBytes(deviceId);
            String bleKey = localDevice.getBleKey();
            byte[] frames = null;
            // Command "1" builds an auth body with frame type 33, "2" a data body with the
            // converted RSSI bytes as type 49, and "3" an auth body as type 50. Any other value, a
            // null rssiData, or a build exception leaves frames null, so nothing is written.
            if ("1".equals(cmd)){
                try {
                    preFrames = connector.buildAuthFrame(id, bleKey, key);
                    frames = connector.buildFrame((byte) 33, preFrames);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed(e.toString());
                }
            }else if ("2".equals(cmd)){
                if (rssiData != null){
                    try {
                        if (rssiData != null){
                            if(rssiData.length<3){
                                callback.onFailed("参数错误");
                                return;
                            }
                        }
                        preFrames = connector.buildDataFrame(id, RssiConverter.convert(rssiData), bleKey, key);
                        frames = connector.buildFrame((byte) 49, preFrames);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailed(e.toString());
                    }
                }
            }else if ("3".equals(cmd)){
                try {
                    preFrames = connector.buildAuthFrame(id, bleKey, key);
                    frames = connector.buildFrame((byte) 50, preFrames);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed(e.toString());
                }
            }
            // Frames under 20 bytes go out in one write; longer ones are split into the first 20
            // bytes and the rest. Auth frames are always 17 bytes, so only data frames are split.
            if (frames != null){
                String msg = CodecUtils.toKey(frames);
                if (frames.length < 20){
                    connector.writePayloads(localDevice.getBleAddress(), frames, null);
                }else {
                    preFrames = new byte[20];
                    sufFrames = new byte[frames.length-preFrames.length];
                    System.arraycopy(frames, 0, preFrames, 0, preFrames.length);
                    System.arraycopy(frames, preFrames.length, sufFrames, 0, sufFrames.length);
                    connector.writePayloads(localDevice.getBleAddress(), preFrames, sufFrames);
                }
            }
        }else{
            callback.onFailed("参数错误");
        }
    }
}
