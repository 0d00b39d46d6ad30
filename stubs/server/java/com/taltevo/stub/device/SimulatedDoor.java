/*
 * Stands in for a door access device in radio range of the phone, on the simulated Bluetooth radio
 * of the BluetoothKit stand-in (com.inuker.bluetooth.library.BluetoothClient).
 */
package com.taltevo.stub.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.inuker.bluetooth.library.BluetoothClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * The door of the seeded key "东门" (its hardwareId is MAC): a new-protocol door that answers every
 * command frame with result 1 (done). The start command and the tests register it.
 */
public final class SimulatedDoor {
    public static final String MAC = "C8:1F:66:0A:3B:01";
    public static final String NAME = "ZL-EAST-GATE";
    public static final int RSSI = -58;

    private SimulatedDoor() {
    }

    /** Gives the phone Bluetooth LE and location, both on, and puts the door in range. */
    public static void register(Context context) {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        BluetoothClient.addSimulatedDevice(MAC, NAME, RSSI, new byte[]{1});
    }

    /** Takes every simulated device out of range. */
    public static void unregister() {
        BluetoothClient.clearSimulatedDevices();
    }
}
