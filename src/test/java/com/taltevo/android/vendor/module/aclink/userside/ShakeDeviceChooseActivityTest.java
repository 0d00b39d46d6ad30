package com.taltevo.android.vendor.module.aclink.userside;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.SharedPreferenceManager;
import com.taltevo.stub.device.SimulatedDoor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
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
        ShakeDeviceChooseActivity none = open(ShakeDeviceChooseActivity.class, new Intent().putExtra("data", KEYS));
        none.onOptionsItemMildSelected(new RoboMenuItem(R.id.commit));
        assertEquals("请选择门禁", ShadowToast.getTextOfLatestToast());

        SharedPreferenceManager.saveShakeConfig(RuntimeEnvironment.getApplication(), true, WEST_MAC);
        ShakeDeviceChooseActivity activity = open(ShakeDeviceChooseActivity.class, new Intent().putExtra("data", KEYS));
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.img_checked).getVisibility());
        shadowOf(list).performItemClick(0);
        activity.onOptionsItemMildSelected(new RoboMenuItem(R.id.commit));
        waitFor(activity::isFinishing);
        assertEquals(SimulatedDoor.MAC, shadowOf(activity).getResultIntent().getStringExtra("door_mac"));
        assertEquals("东门", shadowOf(activity).getResultIntent().getStringExtra("door_name"));
        assertEquals(SimulatedDoor.MAC, SharedPreferenceManager.getShakeConfig(activity).getMacAddress());
        assertEquals(SimulatedDoor.MAC, shake().get("hardwareId").getAsString());
    }

}
