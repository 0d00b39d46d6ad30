/*
 * Drives DeviceControllerImpl against BluetoothClient's simulated devices under Robolectric. Each
 * test registers one simulated door and runs scan. scan starts the controller's service, then
 * builds and starts BluetoothLeService from the captured intent. The test then sends commands
 * whose results the shared callback appends to one list as "ok:" or "failed:" strings, in arrival
 * order. The main looper is idled after each asynchronous step so that posted replies land before
 * the assertions. tearDown removes the simulated devices and stops the app so that the next test
 * starts without them.
 */
package app.ble.api;

import android.app.Application;
import android.content.Intent;

import com.inuker.bluetooth.library.BluetoothClient;
import com.itlong.jiarbleaar.SDKCallback;
import com.itlong.jiarbleaar.bean.Device;
import com.itlong.jiarbleaar.service.BluetoothLeService;
import com.taltevo.android.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The door SDK: scan for the given doors, then open one with a command frame and hear its answer. */
@RunWith(RobolectricTestRunner.class)
public class DeviceControllerImplTest {
    /**
     * Address of the one simulated door; the second test also uses an address that differs only in
     * its last byte, so it is not a scanned device.
     */
    private static final String MAC = "C1:02:03:04:05:06";
    /**
     * Given with the address in the Device list that startService receives.
     */
    private static final String BLE_KEY = "00112233445566778899AABBCCDDEEFF";

    private Application app;
    private DeviceControllerImpl controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        controller = new DeviceControllerImpl(app);
        // Drops anything already started, such as services the Application started in onCreate, so
        // scan's getNextStartedService sees the controller's service.
        shadowOf(app).clearStartedServices();
    }

    @After
    public void tearDown() throws Exception {
        BluetoothClient.clearSimulatedDevices();
        AppTestSupport.stopApp();
    }

    @Test
    public void scanFindsTheDoorAndOpeningItSucceeds() {
        // The last argument is the device's reply bytes: with 0 the opening succeeds, while the
        // second test gives 5 and hears "failed:5".
        BluetoothClient.addSimulatedDevice(MAC, "door", -60, new byte[]{0});
        List<String> heard = new ArrayList<>();
        scan(heard);
        assertEquals(1, heard.size());
        // Entry 0 is the scan's success; its JSON names the door's address.
        assertTrue(heard.get(0), heard.get(0).startsWith("ok:") && heard.get(0).contains(MAC));

        // Entry 1 of the list, after the scan's entry 0.
        controller.sendCommand(MAC, "12ab34cd", "1001", "1", null, callback(heard));
        // The write and its reply are delivered on the main looper, so the result exists only
        // after idling.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("ok:{}", heard.get(1));
        // The RSSI command is a frame longer than 20 bytes, written in two parts.
        controller.sendCommand(MAC, "12ab34cd", "1001", "2", new byte[]{-60, -61, -62}, callback(heard));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("ok:{}", heard.get(2));
    }

    @Test
    public void refusalsAndBadCallsReachTheCallerAsFailures() {
        BluetoothClient.addSimulatedDevice(MAC, "door", -60, new byte[]{5});
        List<String> heard = new ArrayList<>();
        scan(heard);

        // Its failure arrives only through the looper, so idling here keeps the list in call order
        // before the next calls.
        controller.sendCommand(MAC, "12ab34cd", "1001", "3", null, callback(heard));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The next three calls are not followed by idling, yet their failures are asserted, so
        // sendCommand reports them before it returns.
        controller.sendCommand("C1:02:03:04:05:07", "12ab34cd", "1001", "1", null, callback(heard));
        controller.sendCommand(MAC, "", "1001", "1", null, callback(heard));
        controller.sendCommand(MAC, "12ab34cd", "1001", "2", new byte[]{-60}, callback(heard));
        // subList(1, …) skips the scan's entry; the last three strings come from an unknown
        // address, an empty second argument and a one-byte RSSI array.
        assertEquals(List.of("failed:5", "failed:无此设备", "failed:参数错误", "failed:参数错误"), heard.subList(1, heard.size()));
    }

    private void scan(List<String> heard) {
        controller.startService(1, 1, Collections.singletonList(new Device(MAC, BLE_KEY)), callback(heard));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BluetoothLeService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the test creates it from the
        // captured intent and delivers a start command.
        Robolectric.buildService(BluetoothLeService.class, started).create().startCommand(0, 1);
        // Two seconds of main-looper time, so the scan's result has been posted when scan returns.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /**
     * Tags each callback so one list records successes and failures in their arrival order.
     */
    private static SDKCallback callback(List<String> heard) {
        return new SDKCallback() {
            @Override
            public void onSuccess(String json) {
                heard.add("ok:" + json);
            }

            @Override
            public void onFailed(String code) {
                heard.add("failed:" + code);
            }
        };
    }
}
