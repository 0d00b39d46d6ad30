/*
 * Sets current community 1001 and saves a shake config that is on, for the simulated door's MAC in
 * lower case. It then opens the settings screen with the two keys from KEYS. It checks the shown
 * device, the face status and the statistics view, which are waited for where they load later. It
 * also checks the shake setting already stored on the server. Clicking the shake switch changes
 * the screen and local config at once, and the server later. After the double-tap guard, the
 * my-key row must start TopKeyActivity.
 */
package com.taltevo.android.vendor.module.aclink.userside;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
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

import java.time.Duration;

import static com.taltevo.android.vendor.module.aclink.userside.KeysTestSupport.KEYS;
import static com.taltevo.android.vendor.module.aclink.userside.KeysTestSupport.open;
import static com.taltevo.android.vendor.module.aclink.userside.KeysTestSupport.shake;
import static com.taltevo.android.vendor.module.aclink.userside.KeysTestSupport.text;
import static com.taltevo.android.vendor.module.aclink.userside.KeysTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The key settings over the seeded keys, face photos and privileges. */
@RunWith(RobolectricTestRunner.class)
public class AccessControlSettingActivityTest {

    @BeforeClass
    public static void startServer() {
        // One server per class. The shake setting is read back from this server's store.
        KeysTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        KeysTestSupport.stopServer();
    }

    @After
    public void tearDown() throws Exception {
        // Also unregisters the simulated door before stopping the app.
        KeysTestSupport.stopApp();
    }

    @Test
    public void showsTheSettingsAndTurnsShakeOff() {
        CommunityModel community = new CommunityModel();
        community.setId(1001L);
        CommunityHelper.setCurrent(community);
        // Shake is on, and the device is given as the door's MAC lower-cased.
        SharedPreferenceManager.saveShakeConfig(RuntimeEnvironment.getApplication(), true, SimulatedDoor.MAC.toLowerCase());
        AccessControlSettingActivity activity = open(AccessControlSettingActivity.class, new Intent().putExtra("data", KEYS));
        assertEquals("东门", text(activity, R.id.tv_device));
        // Face status and statistics appear later, so both are polled.
        waitFor(() -> "已上传".equals(text(activity, R.id.tv_face_status)));
        waitFor(() -> activity.findViewById(R.id.tv_statistics).getVisibility() == View.VISIBLE);
        // Read straight from the server's store, with no wait, before any change is made.
        assertEquals("1", shake().get("shakeOpenDoor").getAsString());

        activity.findViewById(R.id.layout_shake_switch).performClick();
        // The shown device and the local config change as soon as the switch is clicked.
        assertEquals("未设置", text(activity, R.id.tv_device));
        assertFalse(SharedPreferenceManager.getShakeConfig(activity).isShake());
        // The server's value changes later, so it is polled until it reads "0".
        waitFor(() -> "0".equals(shake().get("shakeOpenDoor").getAsString()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // past the double-tap guard (up to 2 s)
        activity.findViewById(R.id.layout_my_key).performClick();
        // The my-key row must start TopKeyActivity.
        assertEquals(TopKeyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
