/*
 * Checks that the firmware-info screen, given a simulated door's device, shows the values that
 * door answers with. The class hooks start one shared admin server for all tests. Each test
 * registers its simulated door before building the screen. tearDown destroys the controller,
 * unregisters the door and stops the app so nothing carries into the next test. The screen fills
 * its fields asynchronously, so the test polls for one field before reading the rest.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.content.Intent;
import android.widget.TextView;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.userside.util.AclinkController;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.stub.device.SimulatedDoor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Firmware info: the server's command goes to the door, whose AclinkMessage answer fills the screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreFirmwareInfoActivityTest {
    @BeforeClass
    public static void startServer() {
        AdminTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AdminTestServer.stop();
    }

    @After
    public void tearDown() throws Exception {
        // Destroys the controller reached through instance() first, so a later test does not reuse
        // what this one left in it.
        AclinkController.instance().destroy();
        SimulatedDoor.unregister();
        AppTestSupport.stopApp();
    }

    @Test
    public void showsTheDeviceInfoTheDoorAnswers() {
        // The door must be registered with the application before the activity is built, so it can
        // answer when the screen reaches it.
        SimulatedDoor.register(RuntimeEnvironment.getApplication());
        SimulatedDoor.registerInfoDoor();

        // The BleDevice carries SimulatedDoor.INFO_MAC, the address the registered info door
        // answers on, under the extra key "ble_device".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreFirmwareInfoActivity.class)
                .putExtra("ble_device", new BleDevice("ZL-INFO", SimulatedDoor.INFO_MAC, -60, 2));
        MoreFirmwareInfoActivity activity = Robolectric.buildActivity(MoreFirmwareInfoActivity.class, intent).setup().get();
        TextView ssid = activity.findViewById(R.id.tv_wifi_gateway_ssid);
        // Only the SSID is waited for; the other fields are read straight after, so they must be
        // filled by the same answer that fills the SSID.
        AppTestSupport.waitFor(() -> ssid.length() > 0);
        assertEquals("Office-5G", ssid.getText().toString());
        // The remaining assertions compare each field with the fixed values the info door answers,
        // shown as text.
        assertEquals("0A 3B 21", ((TextView) activity.findViewById(R.id.tv_alid)).getText().toString());
        assertEquals("300ms", ((TextView) activity.findViewById(R.id.tv_signal_1_duration_time)).getText().toString());
        assertEquals("wss://door.taltevo.example/ws", ((TextView) activity.findViewById(R.id.tv_ws_server_url)).getText().toString());
        assertEquals("是", ((TextView) activity.findViewById(R.id.tv_wifi_gateway_enable)).getText().toString());
        assertEquals("否", ((TextView) activity.findViewById(R.id.tv_wifi_self_enable)).getText().toString());
    }
}
