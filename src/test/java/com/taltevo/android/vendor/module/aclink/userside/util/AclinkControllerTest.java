/*
 * Drives the AclinkController singleton against simulated Bluetooth devices, advancing the main
 * looper by fixed amounts of time. One scan finds SimulatedDoor and an added old-style device.
 * Commands are then sent to each device and to a MAC with nothing behind it. Every callback is
 * logged as a short string, so the whole sequence is checked in one assert. The controller is
 * destroyed and SimulatedDoor unregistered after each test.
 */
package com.taltevo.android.vendor.module.aclink.userside.util;

import com.inuker.bluetooth.library.BluetoothClient;
import com.taltevo.android.AppTestSupport;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.stub.device.SimulatedDoor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** The door layer: a scan tells old doors from new ones, and each answers in its own command codes. */
@RunWith(RobolectricTestRunner.class)
public class AclinkControllerTest {

    @After
    public void tearDown() throws Exception {
        AclinkController.instance().destroy();
        SimulatedDoor.unregister();
        AppTestSupport.stopApp();
    }

    @Test
    public void scanOpenAndRefusals() {
        SimulatedDoor.register(RuntimeEnvironment.getApplication());
        // Added after SimulatedDoor. It is expected back second in the results and reports isNew
        // false.
        BluetoothClient.addSimulatedDevice("C8:1F:66:0A:3B:02", "aclink-old", -70, new byte[]{0});
        List<BleDevice> found = new ArrayList<>();
        List<String> heard = new ArrayList<>();
        AclinkController.instance().scan(new AclinkController.ScanCallback() {
            public void scanStart() { heard.add("start"); }
            public void scanStop() { heard.add("stop"); }
            public void scanResult(BleDevice device) { found.add(device); }
        });
        // Two seconds of looper time let the scan start and stop by itself, giving start followed
        // by stop.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of("start", "stop"), heard);
        assertEquals(SimulatedDoor.MAC, found.get(0).getMac());
        assertEquals(List.of(true, false), List.of(found.get(0).isNew(), found.get(1).isNew()));

        heard.clear();
        // After each command, one second of looper time lets connect, answer and disconnect all
        // happen before the next command starts. The long key makes the write span more than one
        // packet.
        AclinkController.instance().openDoor(found.get(0), "secret-key-longer-than-one-packet", recorder(heard));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AclinkController.instance().openDoor(found.get(1), "k", recorder(heard));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AclinkController.instance().setWifi(found.get(1), "wifi", recorder(heard));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // No device was added at this MAC. After five seconds the only callback is onConnectFail,
        // with no answer and no disconnect.
        AclinkController.instance().openDoor(new BleDevice("far", "C8:1F:66:0A:3B:09", -90, 2), "k", recorder(heard));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The command codes depend on the door kind. Opening is 2 on the new door and 8 on the old
        // one, and setWifi is 11.
        assertEquals(List.of("connected 2", "answer 2/1", "disconnected", "connected 8", "answer 8/0", "disconnected",
                "connected 11", "answer 11/0", "disconnected", "connect failed"), heard);
    }

    /**
     * Each callback appends one string to the shared list, so the order of calls across several
     * commands can be checked.
     */
    private static AclinkController.AclinkControlCallback recorder(List<String> heard) {
        return new AclinkController.AclinkControlCallback() {
            public void aclinkControl(BleDevice device, byte cmd, int status, String msg) { heard.add("answer " + cmd + "/" + status); }
            public void onConnectSuccess(BleDevice device, int cmd) { heard.add("connected " + cmd); }
            public void onConnectFail() { heard.add("connect failed"); }
            public void onDisConnected(boolean byHuman, BleDevice device, int cmd) { heard.add("disconnected"); }
        };
    }
}
