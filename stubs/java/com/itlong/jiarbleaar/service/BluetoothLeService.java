// Stand-in for the door-device BLE SDK's BluetoothLeService (com.itlong.jiarbleaar): the service that
// BleConnector.startService starts to look for the doors handed to it. Each start scans through the
// Bluetooth stack for timeoutMillis, again up to tryTimes scans while none is found, keeps the doors
// found in LocalDeviceStore and reports them once through the scan callback.
package com.itlong.jiarbleaar.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.ble.api.state.DeviceStore;
import app.ble.api.state.LocalDeviceStore;
import app.ble.api.state.ScanCallbackRegistry;
import app.ble.api.state.ScanState;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.itlong.jiarbleaar.SDKCallback;
import com.itlong.jiarbleaar.bean.Device;
import com.itlong.jiarbleaar.bean.LocalDevice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BluetoothLeService extends Service {
    /** How long one scan lasts. */
    public static int timeoutMillis;
    /** How many scans a start makes at most while no door is found. */
    public static int tryTimes;

    private BluetoothClient client;
    private int tries;

    @Override
    public void onCreate() {
        super.onCreate();
        client = new BluetoothClient(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocalDeviceStore.clear();
        tries = 0;
        scan();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        client.stopSearch();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void scan() {
        tries++;
        final List<LocalDevice> found = new ArrayList<>();
        SearchRequest request = new SearchRequest.Builder().searchBluetoothLeDevice(timeoutMillis).build();
        client.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onDeviceFounded(SearchResult result) {
                for (Device device : DeviceStore.getInstance().getDevices()) {
                    if (sameAddress(device.getMac(), result.getAddress())) {
                        LocalDevice local = new LocalDevice(device.getMac(), device.getBleKey(),
                                result.getAddress(), result.getRssi());
                        LocalDeviceStore.put(local);
                        found.add(local);
                    }
                }
            }

            @Override
            public void onSearchStopped() {
                if (found.isEmpty() && tries < tryTimes && ScanState.isScanning()) {
                    scan();
                } else {
                    report(found);
                }
            }

            @Override
            public void onSearchCanceled() {
            }
        });
    }

    /**
     * Success carries a JSON array of the doors found, each {"mac", "rssi"}; finding none fails
     * with "无此设备". The run ends either way.
     */
    private void report(List<LocalDevice> found) {
        ScanState.setScanning(false);
        stopSelf();
        SDKCallback callback = ScanCallbackRegistry.getInstance().getCallback();
        if (callback == null) {
            return;
        }
        if (found.isEmpty()) {
            callback.onFailed("无此设备");
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (LocalDevice device : found) {
                array.put(new JSONObject().put("mac", device.getMac()).put("rssi", device.getRssi()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onSuccess(array.toString());
    }

    /** The same address whatever the case and whether written with ':' or '-' between bytes. */
    private static boolean sameAddress(String a, String b) {
        return a != null && b != null && plain(a).equals(plain(b));
    }

    private static String plain(String address) {
        return address.replace(":", "").replace("-", "").toUpperCase(Locale.ROOT);
    }
}
