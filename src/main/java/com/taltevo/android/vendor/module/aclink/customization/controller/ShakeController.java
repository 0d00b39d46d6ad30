/*
 * Turns a shake of the phone into a Bluetooth open of one chosen door. setShakeConfig must run
 * first. It stores the application context and config that the sensor callbacks read, asks
 * BluetoothDataRepository for the user's keys, and registers or unregisters this single instance
 * on the accelerometer. On a strong enough shake, at most once every three seconds, openChosenDoor
 * finds the cached key for the config's MAC and scans for that MAC. If the device was found when
 * the scan stops, it opens the door with the key and uploads a log on success.
 */
package com.taltevo.android.vendor.module.aclink.customization.controller;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.customization.cache.SyncLogHelper;
import com.taltevo.android.vendor.module.aclink.customization.model.KeyItem;
import com.taltevo.android.vendor.module.aclink.customization.model.UserKey;
import com.taltevo.android.vendor.module.aclink.customization.ui.bluetooth.BluetoothDataRepository;
import com.taltevo.android.vendor.module.aclink.customization.utils.CacheAccessControl;
import com.taltevo.android.vendor.module.aclink.userside.model.ShakeConfig;
import com.taltevo.android.vendor.module.aclink.userside.util.AclinkController;
import com.taltevo.ble.data.BleDevice;

/**
 * Shake to open: while shaking is on and a door is chosen, a shake of the phone looks for that door
 * (a short scan) and opens it with its cached Bluetooth key, and logs the open. Turning it on loads
 * the user's Bluetooth keys, which keeps them in that cache.
 */
public class ShakeController implements SensorEventListener {
    /**
     * Equals 2.5 × 9.80665 ≈ 24.5 m/s². Gravity alone gives about 9.8, so the phone has to be
     * jerked hard to pass it.
     */
    private static final float SHAKE_ACCELERATION = 2.5f * SensorManager.GRAVITY_EARTH;
    /**
     * Milliseconds that must pass between two accepted shakes.
     */
    private static final long SHAKE_GAP = 3000;

    /**
     * Created lazily by getInstance.
     */
    private static ShakeController sInstance;

    private Context mContext;
    private ShakeConfig mConfig;
    /**
     * Whether this is registered with SensorManager. It prevents a second registration and a
     * needless unregister.
     */
    private boolean mListening;
    /**
     * Starts at 0, so the first strong shake always clears the gap.
     */
    private long mLastShake;

    /**
     * Synchronized, so two threads cannot create two instances.
     */
    public static synchronized ShakeController getInstance() {
        if (sInstance == null) {
            sInstance = new ShakeController();
        }
        return sInstance;
    }

    /** Listens for shakes while the config has shaking on and a door MAC, and stops otherwise. */
    public void setShakeConfig(Context context, ShakeConfig config) {
        // Keeps the application context, so the singleton does not hold on to a short-lived
        // Activity passed in.
        mContext = context.getApplicationContext();
        mConfig = config;
        SensorManager manager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // Shaking needs both the flag and a non-empty MAC, because without a MAC there is no door
        // to match.
        boolean on = config != null && config.isShake() && config.getMacAddress() != null && !config.getMacAddress().isEmpty();
        if (on) {
            // This runs on every call with shaking on, even when already listening.
            BluetoothDataRepository.INSTANCE.listAesUserKeyByUser(mContext);
        }
        if (on && !mListening && manager != null) {
            // The result of registerListener is stored. If registration fails, mListening stays
            // false and a later call tries again.
            mListening = manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        } else if (!on && mListening) {
            manager.unregisterListener(this);
            mListening = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings are in m/s² and include gravity. For example, (0, 0, 9.8) at rest has a
        // magnitude of 9.8, which is under the threshold.
        float x = event.values[0], y = event.values[1], z = event.values[2];
        long now = System.currentTimeMillis();
        // Both tests must pass. A strong reading within 3000 ms of the last accepted one is
        // dropped, and it does not move mLastShake.
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_ACCELERATION && now - mLastShake > SHAKE_GAP) {
            mLastShake = now;
            openChosenDoor();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void openChosenDoor() {
        // mConfig is read at shake time, so the latest config set is the one used.
        final String mac = mConfig.getMacAddress();
        final KeyItem key = keyOf(mac);
        // Without a cached key, no scan is started.
        if (key == null) {
            ToastManager.showToastShort(mContext, "没有该门禁的蓝牙钥匙");
            return;
        }
        // A one-element array lets the anonymous callback record a device. The last match reported
        // before scanStop is the one kept.
        final BleDevice[] found = new BleDevice[1];
        AclinkController.instance().scan(new AclinkController.ScanCallback() {
            @Override
            public void scanStart() {
            }

            @Override
            public void scanResult(BleDevice device) {
                // MACs compare case-insensitively, as in keyOf.
                if (mac.equalsIgnoreCase(device.getMac())) {
                    found[0] = device;
                }
            }

            @Override
            public void scanStop() {
                // The decision is made when the scan stops, not on the first match.
                if (found[0] == null) {
                    ToastManager.showToastShort(mContext, "门禁不在附近");
                    return;
                }
                AclinkController.instance().openDoor(found[0], key.getKey(), new AclinkController.AclinkControlCallback() {
                    @Override
                    public void aclinkControl(BleDevice device, byte cmd, int status, String msg) {
                        // New-type devices report success as status 1, and others as status 0.
                        boolean done = device.isNew() ? status == 1 : status == 0;
                        if (done) {
                            // The log entry carries only the authorisation id and door id taken
                            // from the cached key.
                            DoorAuthLiteDTO auth = new DoorAuthLiteDTO();
                            auth.setId(key.getAuthId());
                            auth.setDoorId(key.getDoorId());
                            new SyncLogHelper(mContext).syncLog(auth);
                        }
                        ToastManager.showToastShort(mContext, done ? "开门成功" : "开门失败");
                    }

                    @Override
                    public void onConnectSuccess(BleDevice device, int cmd) {
                    }

                    @Override
                    public void onConnectFail() {
                        // A failed connection is reported the same way as a door that was not
                        // found.
                        ToastManager.showToastShort(mContext, "门禁不在附近");
                    }

                    @Override
                    public void onDisConnected(boolean byHuman, BleDevice device, int cmd) {
                    }
                });
            }
        });
    }

    /** The cached Bluetooth key of the door with this MAC, or null. */
    private KeyItem keyOf(String mac) {
        // The cache is read on every shake, so keys saved after setShakeConfig's request are seen.
        UserKey userKey = CacheAccessControl.loadCacheDoorkey(mContext);
        if (userKey != null && userKey.getKeyItems() != null) {
            for (KeyItem item : userKey.getKeyItems()) {
                if (mac.equalsIgnoreCase(item.getMacAddress())) {
                    return item;
                }
            }
        }
        // Also null when the cache or its key list is missing.
        return null;
    }
}
