package com.taltevo.android.vendor.module.aclink.userside.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.taltevo.android.core.app.ModuleApplication;
import com.taltevo.android.vendor.module.aclink.userside.common.AccessControlConst;
import com.taltevo.ble.data.BleDevice;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

/**
 * Talks to the doors over Bluetooth LE: scans for them, and sends one command at a time (open,
 * Wi-Fi setting, device info) as a door-protocol frame {@code F2 80 seq cmd len data… xor F3}.
 * The door answers with a frame of the same command whose first data byte is the result and whose
 * other bytes are the reply body; the callback gets the result and the body in Base64. Doors whose
 * name starts with "aclink" are the first generation (old service, old command codes); the others
 * speak the new protocol.
 */
public class AclinkController {
    private static final byte CMD_OPEN = 0x02;
    private static final byte CMD_OPEN_V2 = 0x03;
    private static final byte CMD_OPEN_OLD = 0x08;
    private static final byte CMD_WIFI_OLD = 0x0B;
    private static final byte CMD_WIFI = 0x0C;
    private static final byte CMD_MSG = 0x0F;
    private static final int PACKET_SIZE = 20;
    private static final int CONNECT_TIMEOUT = 3000;
    private static final int ANSWER_TIMEOUT = 5000;
    private static final int STATUS_DISCONNECTED = 32;

    private static AclinkController sInstance;

    private final BluetoothClient mClient;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private byte mSequence;
    private Session mSession;

    public interface BluetoothStatusCallback {
        void onStatus(boolean bleSupported, boolean bleEnabled, boolean locationEnabled);
    }

    public interface ScanCallback {
        void scanStart();

        void scanStop();

        void scanResult(BleDevice device);
    }

    public interface AclinkControlCallback {
        /** The door's answer: the command it answers, its result code and the reply body in Base64. */
        void aclinkControl(BleDevice device, byte cmd, int status, String msg);

        void onConnectSuccess(BleDevice device, int cmd);

        void onConnectFail();

        void onDisConnected(boolean byHuman, BleDevice device, int cmd);
    }

    private AclinkController(Context context) {
        mClient = new BluetoothClient(context);
    }

    public static synchronized AclinkController instance() {
        if (sInstance == null) {
            sInstance = new AclinkController(ModuleApplication.getContext());
        }
        return sInstance;
    }

    /** Tells whether the phone has Bluetooth LE, whether it is on and whether location is on (scans need it). */
    public void checkBluetoothStatus(Activity activity, BluetoothStatusCallback callback) {
        boolean supported = activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean location = locationManager != null && locationManager.isLocationEnabled();
        callback.onStatus(supported, supported && mClient.isBluetoothOpened(), location);
    }

    /** Scans for the common scan period; every device heard goes to scanResult. */
    public void scan(final ScanCallback callback) {
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(AccessControlConst.COMMON_SCAN_PERIOD).build();
        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
                callback.scanStart();
            }

            @Override
            public void onDeviceFounded(SearchResult result) {
                callback.scanResult(toDevice(result));
            }

            @Override
            public void onSearchStopped() {
                callback.scanStop();
            }

            @Override
            public void onSearchCanceled() {
                callback.scanStop();
            }
        });
    }

    static BleDevice toDevice(SearchResult result) {
        String name = result.getName();
        boolean old = name != null && name.toLowerCase(Locale.ROOT).startsWith(AccessControlConst.DEVICE_INITTIAL_NAME);
        return new BleDevice(name, result.getAddress(), result.getRssi(), old ? 1 : 2);
    }

    public void openDoor(BleDevice device, String btKey, AclinkControlCallback callback) {
        send(device, device.isNew() ? CMD_OPEN : CMD_OPEN_OLD, text(btKey), callback);
    }

    /** Opens a door of the ZUOLIN_V2 driver, which takes its own open command. */
    public void openDoorV2(BleDevice device, String btKey, AclinkControlCallback callback) {
        send(device, device.isNew() ? CMD_OPEN_V2 : CMD_OPEN_OLD, text(btKey), callback);
    }

    /** Hands the door its Wi-Fi setting, encrypted by the server. */
    public void setWifi(BleDevice device, String encrypted, AclinkControlCallback callback) {
        send(device, device.isNew() ? CMD_WIFI : CMD_WIFI_OLD, text(encrypted), callback);
    }

    /** Asks the door for its device info; the body of the answer is an AclinkMessage. */
    public void getMsg(BleDevice device, String encrypted, AclinkControlCallback callback) {
        send(device, CMD_MSG, text(encrypted), callback);
    }

    /** Stops a scan and drops the link of the command under way, without telling its caller. */
    public void destroy() {
        mClient.stopSearch();
        if (mSession != null) {
            Session session = mSession;
            mSession = null;
            session.close();
        }
    }

    private static byte[] text(String value) {
        return value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    }

    private void send(BleDevice device, byte cmd, byte[] data, AclinkControlCallback callback) {
        destroy();
        mSession = new Session(device, cmd, frame(mSequence++, cmd, data), callback);
        mSession.start();
    }

    /** {@code F2 80 seq cmd n data… xor F3}, the xor taken over bytes 1 to n+4. */
    static byte[] frame(byte sequence, byte cmd, byte[] data) {
        int length = Math.min(data.length, 255);
        byte[] frame = new byte[7 + length];
        frame[0] = (byte) 0xF2;
        frame[1] = (byte) 0x80;
        frame[2] = sequence;
        frame[3] = cmd;
        frame[4] = (byte) length;
        System.arraycopy(data, 0, frame, 5, length);
        byte xor = 0;
        for (int i = 1; i < frame.length - 2; i++) {
            xor ^= frame[i];
        }
        frame[frame.length - 2] = xor;
        frame[frame.length - 1] = (byte) 0xF3;
        return frame;
    }

    /** One command: connect, enable the answers, write the frame, read the answer, disconnect. */
    private class Session {
        final BleDevice device;
        final byte cmd;
        final byte[] frame;
        final AclinkControlCallback callback;
        final UUID service;
        boolean closed;
        boolean answered;
        byte[] received = new byte[0];

        final BleConnectStatusListener statusListener = new BleConnectStatusListener() {
            @Override
            public void onConnectStatusChanged(String mac, int status) {
                if (status == STATUS_DISCONNECTED && !closed) {
                    finish(false);
                }
            }
        };

        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                finish(true);
            }
        };

        Session(BleDevice device, byte cmd, byte[] frame, AclinkControlCallback callback) {
            this.device = device;
            this.cmd = cmd;
            this.frame = frame;
            this.callback = callback;
            service = UUID.fromString(device.isNew() ? AccessControlConst.ACLINK_NEW_SERVICE_UUID : AccessControlConst.ACLINK_SERVICE_UUID);
        }

        void start() {
            BleConnectOptions options = new BleConnectOptions.Builder().setConnectRetry(1)
                    .setConnectTimeout(CONNECT_TIMEOUT).build();
            mClient.registerConnectStatusListener(device.getMac(), statusListener);
            mClient.connect(device.getMac(), options, new BleConnectResponse() {
                @Override
                public void onResponse(int code, BleGattProfile profile) {
                    if (closed) {
                        return;
                    }
                    if (code != 0) {
                        close();
                        if (mSession == Session.this) {
                            mSession = null;
                        }
                        callback.onConnectFail();
                        return;
                    }
                    callback.onConnectSuccess(device, cmd);
                    enableAnswers();
                }
            });
        }

        void enableAnswers() {
            UUID notify = UUID.fromString(device.isNew() ? AccessControlConst.ACLINK_NEW_NOTIFY_CHARACTERISTIC_UUID : AccessControlConst.LOCK_NOTIFY_CHARACTERISTIC_UUID);
            mClient.notify(device.getMac(), service, notify, new BleNotifyResponse() {
                @Override
                public void onResponse(int code) {
                    if (closed) {
                        return;
                    }
                    if (code != 0) {
                        finish(true);
                        return;
                    }
                    write();
                    mHandler.postDelayed(timeout, ANSWER_TIMEOUT);
                }

                @Override
                public void onNotify(UUID service, UUID character, byte[] value) {
                    answer(value);
                }
            });
        }

        void write() {
            UUID write = UUID.fromString(device.isNew() ? AccessControlConst.ACLINK_NEW_WRITE_CHARACTERISTIC_UUID : AccessControlConst.LOCK_WRITE_CHARACTERISTIC_UUID);
            for (int from = 0; from < frame.length; from += PACKET_SIZE) {
                mClient.write(device.getMac(), service, write, Arrays.copyOfRange(frame, from, Math.min(frame.length, from + PACKET_SIZE)),
                        new BleWriteResponse() {
                            @Override
                            public void onResponse(int code) {
                                if (code != 0 && !closed) {
                                    finish(true);
                                }
                            }
                        });
            }
        }

        /** Reads an answer frame of this command; a frame that does not check out is ignored. */
        void answer(byte[] value) {
            if (closed || answered || value == null || (received.length == 0 && (value.length == 0 || value[0] != (byte) 0xF2))) {
                return;
            }
            byte[] joined = Arrays.copyOf(received, received.length + value.length);
            System.arraycopy(value, 0, joined, received.length, value.length);
            if (joined.length < 5 || joined.length < 7 + (joined[4] & 0xFF)) {
                received = joined;
                return;
            }
            received = new byte[0];
            value = joined;
            if (value.length < 8 || value[0] != (byte) 0xF2
                    || value[3] != cmd || value.length != 7 + (value[4] & 0xFF)) {
                return;
            }
            byte xor = 0;
            for (int i = 1; i < value.length - 2; i++) {
                xor ^= value[i];
            }
            if (xor != value[value.length - 2] || value[value.length - 1] != (byte) 0xF3) {
                return;
            }
            answered = true;
            int status = value[5] & 0xFF;
            String body = Base64.encodeToString(Arrays.copyOfRange(value, 6, value.length - 2), Base64.NO_WRAP);
            callback.aclinkControl(device, cmd, status, body);
            finish(true);
        }

        /** Drops the link and tells the caller; byHuman is false when the door dropped it. */
        void finish(boolean byHuman) {
            if (closed) {
                return;
            }
            close();
            if (mSession == this) {
                mSession = null;
            }
            callback.onDisConnected(byHuman, device, cmd);
        }

        void close() {
            closed = true;
            mHandler.removeCallbacks(timeout);
            mClient.unregisterConnectStatusListener(device.getMac(), statusListener);
            mClient.disconnect(device.getMac());
        }
    }
}
