// Stand-in for BluetoothKit's BluetoothClient (com.inuker.bluetooth.library): a Bluetooth LE stack
// whose radio is a set of simulated devices. A test or the start command registers each device with
// addSimulatedDevice; scans report the registered devices, connects and writes to them succeed, and a
// device answers each write through the notifications enabled on it. Every result is told on the main
// thread, after the call returns, as a real stack does. All clients share one radio.
package com.inuker.bluetooth.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BluetoothClient {
    private static final int REQUEST_SUCCESS = 0;
    private static final int REQUEST_FAILED = -1;
    private static final int STATUS_CONNECTED = 16;
    private static final int STATUS_DISCONNECTED = 32;

    // The radio, shared by every client; keyed by the upper-case address.
    private static final Map<String, SimulatedDevice> devices = new LinkedHashMap<>();
    private static final Set<String> connected = new HashSet<>();
    private static final Map<String, List<BleConnectStatusListener>> statusListeners = new HashMap<>();
    private static final Map<String, List<Notification>> notifications = new HashMap<>();
    private static boolean opened = true;
    private static SearchResponse currentSearch;
    private static Runnable currentSearchEnd;
    private static Handler handler;

    public BluetoothClient(Context context) {
    }

    /**
     * Registers a simulated device, or replaces the one with the same address. It answers a write
     * that makes up a door-protocol frame ({@code F2 80 seq type len data… xor F3}, possibly over
     * several writes) with a frame of the same sequence and type whose data is {@code answer}; it
     * answers any other write with {@code answer} as it is; with a null answer it stays silent.
     */
    public static void addSimulatedDevice(String mac, String name, int rssi, byte[] answer) {
        devices.put(key(mac), new SimulatedDevice(mac, name, rssi, answer));
    }

    /** Takes every simulated device away, with their links, listeners and notifications. */
    public static void clearSimulatedDevices() {
        devices.clear();
        connected.clear();
        statusListeners.clear();
        notifications.clear();
        if (currentSearch != null) {
            handler().removeCallbacks(currentSearchEnd);
            currentSearch = null;
            currentSearchEnd = null;
        }
    }

    public boolean isBluetoothOpened() {
        return opened;
    }

    public void openBluetooth() {
        opened = true;
    }

    /**
     * Reports every registered device once, then stops after the request's duration. A new search
     * cancels the one still running.
     */
    public void search(SearchRequest request, final SearchResponse response) {
        stopSearch();
        currentSearch = response;
        post(new Runnable() {
            @Override
            public void run() {
                if (currentSearch != response) {
                    return;
                }
                response.onSearchStarted();
                for (SimulatedDevice device : new ArrayList<>(devices.values())) {
                    response.onDeviceFounded(new SearchResult(device.mac, device.name, device.rssi));
                }
            }
        });
        currentSearchEnd = new Runnable() {
            @Override
            public void run() {
                if (currentSearch == response) {
                    currentSearch = null;
                    currentSearchEnd = null;
                    response.onSearchStopped();
                }
            }
        };
        handler().postDelayed(currentSearchEnd, request.getDuration());
    }

    public void stopSearch() {
        if (currentSearch == null) {
            return;
        }
        final SearchResponse response = currentSearch;
        handler().removeCallbacks(currentSearchEnd);
        currentSearch = null;
        currentSearchEnd = null;
        post(new Runnable() {
            @Override
            public void run() {
                response.onSearchCanceled();
            }
        });
    }

    /**
     * Succeeds for a registered device and tells its status listeners it is connected, unless it
     * already was. For an address no device has, it fails once the connect timeout has passed.
     */
    public void connect(final String mac, BleConnectOptions options, final BleConnectResponse response) {
        if (!devices.containsKey(key(mac))) {
            handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    response.onResponse(REQUEST_FAILED, null);
                }
            }, options.getConnectTimeout());
            return;
        }
        boolean newlyConnected = connected.add(key(mac));
        post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(REQUEST_SUCCESS, new BleGattProfile());
            }
        });
        if (newlyConnected) {
            postStatus(mac, STATUS_CONNECTED);
        }
    }

    /** Drops the link and its notifications; status listeners hear of it if a link was up. */
    public void disconnect(String mac) {
        notifications.remove(key(mac));
        if (connected.remove(key(mac))) {
            postStatus(mac, STATUS_DISCONNECTED);
        }
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = statusListeners.get(key(mac));
        if (listeners == null) {
            listeners = new ArrayList<>();
            statusListeners.put(key(mac), listeners);
        }
        listeners.add(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = statusListeners.get(key(mac));
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /** Enables notification of one characteristic; the device's answers to writes arrive here. */
    public void notify(String mac, UUID service, UUID character, final BleNotifyResponse response) {
        final boolean present = devices.containsKey(key(mac));
        if (present) {
            List<Notification> list = notifications.get(key(mac));
            if (list == null) {
                list = new ArrayList<>();
                notifications.put(key(mac), list);
            }
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).service.equals(service) && list.get(i).character.equals(character)) {
                    list.remove(i);
                }
            }
            list.add(new Notification(service, character, response));
        }
        post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(present ? REQUEST_SUCCESS : REQUEST_FAILED);
            }
        });
    }

    /**
     * Fails for a null value or an address no device has. Otherwise it succeeds and the device
     * reads the bytes; its answer, if it gives one, is notified on every characteristic of the same
     * service whose notification is enabled.
     */
    public void write(final String mac, final UUID service, UUID character, byte[] value,
                      final BleWriteResponse response) {
        SimulatedDevice device = devices.get(key(mac));
        final boolean accepted = device != null && value != null;
        post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(accepted ? REQUEST_SUCCESS : REQUEST_FAILED);
            }
        });
        if (!accepted) {
            return;
        }
        final byte[] answer = device.receive(value);
        if (answer != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    List<Notification> list = notifications.get(key(mac));
                    if (list == null) {
                        return;
                    }
                    for (Notification notification : new ArrayList<>(list)) {
                        if (notification.service.equals(service)) {
                            notification.response.onNotify(service, notification.character, answer.clone());
                        }
                    }
                }
            });
        }
    }

    private static void postStatus(final String mac, final int status) {
        post(new Runnable() {
            @Override
            public void run() {
                List<BleConnectStatusListener> listeners = statusListeners.get(key(mac));
                if (listeners == null) {
                    return;
                }
                for (BleConnectStatusListener listener : new ArrayList<>(listeners)) {
                    listener.onConnectStatusChanged(mac, status);
                }
            }
        });
    }

    private static String key(String mac) {
        return mac == null ? "" : mac.toUpperCase(Locale.ROOT);
    }

    private static void post(Runnable runnable) {
        handler().post(runnable);
    }

    private static Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private static class Notification {
        final UUID service;
        final UUID character;
        final BleNotifyResponse response;

        Notification(UUID service, UUID character, BleNotifyResponse response) {
            this.service = service;
            this.character = character;
            this.response = response;
        }
    }

    private static class SimulatedDevice {
        final String mac;
        final String name;
        final int rssi;
        final byte[] answer;
        // Bytes of a door-protocol frame whose later writes have not come yet.
        byte[] pending = new byte[0];

        SimulatedDevice(String mac, String name, int rssi, byte[] answer) {
            this.mac = mac;
            this.name = name;
            this.rssi = rssi;
            this.answer = answer == null ? null : answer.clone();
        }

        /** Reads one write and returns the device's answer to it, or null for none yet. */
        byte[] receive(byte[] value) {
            if (value.length == 0) {
                return null;
            }
            boolean frameStart = value.length >= 2 && value[0] == (byte) 0xF2 && value[1] == (byte) 0x80;
            if (pending.length == 0 && !frameStart) {
                return answer == null ? null : answer.clone();
            }
            byte[] joined = new byte[pending.length + value.length];
            System.arraycopy(pending, 0, joined, 0, pending.length);
            System.arraycopy(value, 0, joined, pending.length, value.length);
            pending = joined;
            if (pending.length < 5 || pending.length < 7 + (pending[4] & 0xFF)) {
                return null;
            }
            byte sequence = pending[2];
            byte type = pending[3];
            pending = new byte[0];
            return answer == null ? null : frame(sequence, type, answer);
        }

        /** {@code F2 80 seq type n data… xor F3}, the xor taken over bytes 1 to n+4. */
        static byte[] frame(byte sequence, byte type, byte[] data) {
            byte[] frame = new byte[7 + data.length];
            frame[0] = (byte) 0xF2;
            frame[1] = (byte) 0x80;
            frame[2] = sequence;
            frame[3] = type;
            frame[4] = (byte) data.length;
            System.arraycopy(data, 0, frame, 5, data.length);
            byte xor = 0;
            for (int i = 1; i < frame.length - 2; i++) {
                xor ^= frame[i];
            }
            frame[frame.length - 2] = xor;
            frame[frame.length - 1] = (byte) 0xF3;
            return frame;
        }
    }
}
