/*
 * Stands in for a door access device in radio range of the phone, on the simulated Bluetooth radio
 * of the BluetoothKit stand-in (com.inuker.bluetooth.library.BluetoothClient).
 */
package com.taltevo.stub.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.inuker.bluetooth.library.BluetoothClient;
import com.taltevo.android.aclink.proto.AclinkProtos;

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

    /** A door that answers every command with result 1 and its device info (an AclinkMessage). */
    public static final String INFO_MAC = "C8:1F:66:0A:3B:21";

    public static void registerInfoDoor() {
        AclinkProtos.DeviceInfo info = new AclinkProtos.DeviceInfo().set(1, new byte[]{0x0A, 0x3B, 0x21}).set(2, 1781668800L)
                .set(3, 300).set(4, 500).set(5, "wss://door.taltevo.example/ws").set(6, new byte[]{1, 2, 3, 4})
                .set(7, true).set(8, "Office-5G").set(9, "office-pass").set(10, false).set(11, "ZL-DOOR").set(12, "door-pass");
        byte[] body = new AclinkProtos.AclinkMessage().setDeviceInfo(info).toByteArray();
        byte[] answer = new byte[body.length + 1];
        answer[0] = 1;
        System.arraycopy(body, 0, answer, 1, body.length);
        BluetoothClient.addSimulatedDevice(INFO_MAC, "ZL-INFO", RSSI, answer);
    }

    /** Takes every simulated device out of range. */
    public static void unregister() {
        BluetoothClient.clearSimulatedDevices();
    }
}
