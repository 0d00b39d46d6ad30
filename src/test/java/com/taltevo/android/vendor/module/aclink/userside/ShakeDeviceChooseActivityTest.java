/*
 * Checks the shake-door chooser and the shake listener, with the server shared across the class
 * through KeysTestSupport. The first test covers committing with nothing chosen, the preselected
 * row that comes from a saved shake config, and the result of choosing another door. That result
 * includes the returned extras, the saved config and the record sent to the server. The second
 * test saves a user and a shake config and restarts the application. It waits for the cached door
 * keys, then feeds an accelerometer event. It expects an open toast and one new open log on the
 * server.
 */
package com.taltevo.android.vendor.module.aclink.userside;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ListView;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.SharedPreferenceManager;
import com.taltevo.android.vendor.module.aclink.customization.utils.CacheAccessControl;
import com.taltevo.stub.device.SimulatedDoor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import static com.taltevo.android.vendor.module.aclink.userside.KeysTestSupport.KEYS;
import static com.taltevo.android.vendor.module.aclink.userside.KeysTestSupport.WEST_MAC;
import static com.taltevo.android.vendor.module.aclink.userside.KeysTestSupport.shake;
import static com.taltevo.android.vendor.module.aclink.userside.KeysTestSupport.open;
import static com.taltevo.android.vendor.module.aclink.userside.KeysTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the door that shake-to-open opens, among the seeded keys. */
@RunWith(RobolectricTestRunner.class)
public class ShakeDeviceChooseActivityTest {

    @BeforeClass
    public static void startServer() {
        KeysTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        KeysTestSupport.stopServer();
    }

    @After
    public void tearDown() throws Exception {
        KeysTestSupport.stopApp();
    }

    @Test
    public void preselectsSendsAndReturnsTheChosenDoor() {
        // The keys are handed over in the "data" extra. Committing with nothing chosen only shows
        // the 请选择门禁 toast.
        ShakeDeviceChooseActivity none = open(ShakeDeviceChooseActivity.class, new Intent().putExtra("data", KEYS));
        none.onOptionsItemMildSelected(new RoboMenuItem(R.id.commit));
        assertEquals("请选择门禁", ShadowToast.getTextOfLatestToast());

        // Saved before the second activity is created. Row 1, WEST_MAC's key, is then shown
        // checked when the screen opens.
        SharedPreferenceManager.saveShakeConfig(RuntimeEnvironment.getApplication(), true, WEST_MAC);
        ShakeDeviceChooseActivity activity = open(ShakeDeviceChooseActivity.class, new Intent().putExtra("data", KEYS));
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.img_checked).getVisibility());
        // Row 0 is the east gate, whose MAC is SimulatedDoor.MAC. Choosing it replaces the
        // preselected west door.
        shadowOf(list).performItemClick(0);
        activity.onOptionsItemMildSelected(new RoboMenuItem(R.id.commit));
        // The commit finishes the activity asynchronously, so the result intent is read only after
        // isFinishing turns true.
        waitFor(activity::isFinishing);
        assertEquals(SimulatedDoor.MAC, shadowOf(activity).getResultIntent().getStringExtra("door_mac"));
        assertEquals("东门", shadowOf(activity).getResultIntent().getStringExtra("door_name"));
        assertEquals(SimulatedDoor.MAC, SharedPreferenceManager.getShakeConfig(activity).getMacAddress());
        // The chosen MAC must also reach the server, where KeysTestSupport.shake() reads it back
        // as hardwareId.
        assertEquals(SimulatedDoor.MAC, shake().get("hardwareId").getAsString());
    }

    @Test
    public void aShakeOpensTheChosenDoorAfterTheAppRestartsAndLogsTheOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SimulatedDoor.register(app);
        // Signed in as the user the seeded keys belong to.
        LocalPreferences.saveUid(app, KeysTestSupport.server.store().find("userDoorKeys", "id", "5001").get("userId").getAsLong());
        SharedPreferenceManager.saveShakeConfig(app, true, SimulatedDoor.MAC);
        // Stopping the app and calling onCreate again imitates a restart, so startup reads the
        // saved uid and shake config.
        AppTestSupport.stopApp();
        app.onCreate();
        // The log count is taken before the shake, so the new entry is the one at index logs.
        int logs = KeysTestSupport.server.store().list("aclinkLogs").size();
        // The shake listener is on; the shake comes once the app has loaded the user's keys.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The shake is sent only once loadCacheDoorkey returns a non-null cache.
        waitFor(() -> CacheAccessControl.loadCacheDoorkey(app) != null);
        // One accelerometer reading is delivered to every listener registered with the
        // SensorManager.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{30f, 0f, 0f}).build());
        waitFor(() -> "开门成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> KeysTestSupport.server.store().list("aclinkLogs").size() == logs + 1);
        // The new log entry must name door 301.
        assertEquals(301L, KeysTestSupport.server.store().list("aclinkLogs").get(logs).get("doorId").getAsLong());
    }

}
