/*
 * Drives the key detail screen against a seeded server and a simulated Bluetooth door.
 * openNearTheDoor registers the door, saves the user id and opens the screen with the door's
 * BleDevice; open(null) gives no device at all. Each Bluetooth or remote opening adds one entry to
 * the server's aclinkLogs, and logs() counts those entries. Offline, an opening is kept in
 * AclinklogCache instead of being sent. It reaches the server once a connectivity broadcast
 * reports a network again, or once the app is created again while online. KeysTestSupport.waitFor
 * polls in steps of up to 10 s in total.
 */
package com.taltevo.android.vendor.module.aclink.userside;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.AclinklogCache;
import com.taltevo.android.core.app.BaseConfig;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.stub.device.SimulatedDoor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.taltevo.android.vendor.module.aclink.userside.KeysTestSupport.open;
import static com.taltevo.android.vendor.module.aclink.userside.KeysTestSupport.text;
import static com.taltevo.android.vendor.module.aclink.userside.KeysTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The detail of the seeded east-gate key: its info, and opening its door by Bluetooth and remotely. */
@RunWith(RobolectricTestRunner.class)
public class AccessControlDetailsActivityTest {
    /**
     * The key JSON passed as the "dto" extra. Its hardwareId is the simulated door's MAC, so a
     * Bluetooth open targets that door.
     */
    private static final String EAST_GATE = "{\"id\":5001,\"doorId\":301,\"doorName\":\"东门\",\"ownerName\":\"阳光花园\","
            + "\"hardwareId\":\"" + SimulatedDoor.MAC + "\",\"authType\":0}";

    @BeforeClass
    public static void startServer() {
        // One server per class, so log counts carry over between tests. Every check compares
        // against a count taken earlier in the same test.
        KeysTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        KeysTestSupport.stopServer();
    }

    @After
    public void tearDown() throws Exception {
        // Also unregisters the simulated door, so each test starts without a door in range.
        KeysTestSupport.stopApp();
    }

    @Test
    public void opensTheDoorByBluetoothAndRemotelyAndLogsEachOpening() {
        AccessControlDetailsActivity activity = openNearTheDoor();
        assertEquals("阳光花园", text(activity, R.id.tv_company));
        assertEquals("0571-88886666", text(activity, R.id.tv_hotline));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_remote).getVisibility());
        // Baseline count of the server's logs before any opening in this test.
        int logs = logs();

        activity.findViewById(R.id.btn_bt).performClick();
        waitFor(() -> "开门成功".equals(ShadowToast.getTextOfLatestToast()));
        // A Bluetooth opening must add exactly one log on the server.
        waitFor(() -> logs() == logs + 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // past the double-tap guard (up to 2 s)
        activity.findViewById(R.id.btn_remote).performClick();
        waitFor(() -> "开门指令发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the remote open, the total is two above the baseline.
        assertEquals(logs + 2, logs());
    }

    @Test
    public void sendsAnOpenMadeOfflineWhenTheNetworkIsBack() {
        Application app = RuntimeEnvironment.getApplication();
        // Keeps the current online NetworkInfo so the test can later restore it.
        NetworkInfo online = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        int logs = openOffline();

        // Restoring the network with a broadcast must send the queued opening and empty the cache.
        network(online);
        waitFor(() -> logs() == logs + 1 && AclinklogCache.query(app).isEmpty());
    }

    @Test
    public void sendsAnOpenMadeOfflineAtTheNextStartOnline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo online = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        int logs = openOffline();

        // The app ends offline; when it starts again, the phone is online.
        AppTestSupport.stopApp();
        // Set before the app is created again, and with no broadcast, so only startup can trigger
        // the send.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online);
        // A new TaltevoApp instance, created with the same Application and config, stands for the
        // next start of the app.
        new TaltevoApp().onCreate(app, BaseConfig.getInstance(app));
        waitFor(() -> logs() == logs + 1 && AclinklogCache.query(app).isEmpty());
    }

    /** Opens the east gate by Bluetooth with the phone offline: the open is queued, not sent. Gives the server's log count. */
    private static int openOffline() {
        Application app = RuntimeEnvironment.getApplication();
        AccessControlDetailsActivity activity = openNearTheDoor();
        int logs = logs();
        // A null NetworkInfo means no active network.
        network(null);

        activity.findViewById(R.id.btn_bt).performClick();
        waitFor(() -> "开门成功".equals(ShadowToast.getTextOfLatestToast()));
        // The opening is kept as one entry in the local cache.
        waitFor(() -> AclinklogCache.query(app).size() == 1);
        // The server's count is unchanged while offline.
        assertEquals(logs, logs());
        return logs;
    }

    @Test
    public void saysTheDoorIsNotNearWhenNoDoorAnswers() {
        // With no device in the extras, the toast is checked without waiting, so the reply is
        // given during the click itself.
        open(null).findViewById(R.id.btn_bt).performClick();
        assertEquals("门禁不在附近", ShadowToast.getTextOfLatestToast());

        // Cleared so the next wait can only pass on a new toast.
        ShadowToast.reset();
        // This test never registers SimulatedDoor, so a device with the door's name and MAC gets
        // no answer, and the same message arrives later.
        open(new BleDevice(SimulatedDoor.NAME, SimulatedDoor.MAC, SimulatedDoor.RSSI, 2)).findViewById(R.id.btn_bt).performClick();
        waitFor(() -> "门禁不在附近".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The signed-in user's east-gate key, with its door in range. */
    private static AccessControlDetailsActivity openNearTheDoor() {
        SimulatedDoor.register(RuntimeEnvironment.getApplication());
        LocalPreferences.saveUid(RuntimeEnvironment.getApplication(), 2001L); // open logs are the signed-in user's
        // The open sound: Robolectric's media player plays whatever it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Same BleDevice as in saysTheDoorIsNotNearWhenNoDoorAnswers, but here the door is
        // registered first.
        return open(new BleDevice(SimulatedDoor.NAME, SimulatedDoor.MAC, SimulatedDoor.RSSI, 2));
    }

    /**
     * Declaring a method named open hides the statically imported open, which is why the
     * two-argument call below goes through KeysTestSupport explicitly.
     */
    private static AccessControlDetailsActivity open(BleDevice device) {
        AccessControlDetailsActivity activity = KeysTestSupport.open(AccessControlDetailsActivity.class,
                new Intent().putExtra("dto", EAST_GATE).putExtra("ble_device", device));
        // The name appears once the screen has bound the key from the "dto" extra.
        waitFor(() -> "东门".equals(text(activity, R.id.tv_name)));
        return activity;
    }

    /** The phone's network changes, and the app is told as the system tells it. */
    private static void network(NetworkInfo info) {
        Application app = RuntimeEnvironment.getApplication();
        // Changes what ConnectivityManager reports, then sends CONNECTIVITY_ACTION so registered
        // receivers hear of the change.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Delivers the broadcast to receivers on the main thread before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int logs() {
        // Counts entries in the server's store, not anything kept on the app side.
        return KeysTestSupport.server.store().list("aclinkLogs").size();
    }
}
