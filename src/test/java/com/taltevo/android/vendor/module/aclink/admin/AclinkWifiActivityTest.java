/*
 * Tests the door Wi-Fi screens with a SimulatedDoor registered in the application and
 * AdminTestServer answering the configuration requests. The first test puts fake scan results into
 * the shadow WifiManager, checks how the list merges and orders them, picks a network, enters a
 * password in the dialog and waits for the success toast. The second test covers the screen where
 * the network is typed in, and the Wi-Fi config saved in AclinkConfigCache. Teardown destroys the
 * AclinkController instance and unregisters the door before the app stops, so each test starts
 * with a new controller and door.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.common.AclinkConfigCache;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Door Wi-Fi: the scanned networks, a password, the server's command and the door's answer. */
@RunWith(RobolectricTestRunner.class)
public class AclinkWifiActivityTest {
    /**
     * The device extra is built from the SimulatedDoor's name, MAC and RSSI, so the screens
     * address that registered door.
     */
    private static final BleDevice DOOR = new BleDevice(SimulatedDoor.NAME, SimulatedDoor.MAC, SimulatedDoor.RSSI, 2);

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
        AclinkController.instance().destroy();
        SimulatedDoor.unregister();
        AppTestSupport.stopApp();
    }

    @Test
    public void aScannedNetworkIsSetOnTheDoor() {
        SimulatedDoor.register(RuntimeEnvironment.getApplication());
        // Location permissions are granted before the activity starts, because the platform only
        // gives scan results to apps that hold them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Five results become two rows: the three Office entries merge into one, the empty SSID is
        // dropped and Guest remains. The kept Office row has level -30, the strongest of the
        // three, even though its capabilities differ from the other two. It sorts ahead of Guest
        // at -70.
        shadowOf(wifi).setScanResults(Arrays.asList(scan("Office", "[WPA2]", -50), scan("Office", "[WPA2]", -40),
                scan("Office", "[ESS]", -30), scan("Guest", "[ESS]", -70), scan("", "[ESS]", -20)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AclinkWifiActivity.class)
                .putExtra("device", DOOR).putExtra("ssid", "Old-AP").putExtra("door_id", 101L);
        AclinkWifiActivity activity = Robolectric.buildActivity(AclinkWifiActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(-30, ((ScanResult) list.getAdapter().getItem(0)).level);

        // The click passes a real row view built by the adapter. The dialog it opens has a single
        // EditText, which findEditText finds by walking the window's view tree.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) findEditText(dialog)).setText(" secret ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView current = activity.findViewById(R.id.tv_cur_wifi);
        // Success is polled through the toast text; afterwards the current-network label has
        // changed from the Old-AP extra to Office.
        AppTestSupport.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Office", current.getText().toString());

        // The user-defined entry leads to the screen where the network is typed in.
        activity.findViewById(R.id.tv_user_defined).performClick();
        assertEquals(CustomWifiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTypedNetworkNeedsNameAndPasswordAndIsKept() {
        SimulatedDoor.register(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomWifiActivity.class)
                .putExtra("device", DOOR).putExtra("door_id", 101L);
        CustomWifiActivity activity = Robolectric.buildActivity(CustomWifiActivity.class, intent).setup().get();
        // No menu is inflated: the commit is sent by calling onOptionsItemMildSelected directly
        // with a RoboMenuItem that carries the commit id.
        MenuItem commit = new RoboMenuItem(R.id.action_commit);
        activity.onOptionsItemMildSelected(commit);
        // With an empty name the commit stops at a prompt toast. Once a name and password are
        // filled in, it succeeds and the SSID is saved in AclinkConfigCache.
        assertEquals("请输入网络名称", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.et_name)).setText("Lobby");
        ((TextView) activity.findViewById(R.id.et_pwd)).setText("pw-123");
        activity.onOptionsItemMildSelected(commit);
        AppTestSupport.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Lobby", AclinkConfigCache.loadWifiConfig(activity).getWifiSsid());
    }

    /**
     * Uses the no-argument constructor and the public fields; only SSID, capabilities and level
     * are set, which is all the list's merging and ordering need.
     */
    private static ScanResult scan(String ssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        result.level = level;
        return result;
    }

    private static android.view.View findEditText(AlertDialog dialog) {
        return findEdit(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search in child order; it returns the first EditText found, or null when the
     * tree has none.
     */
    private static android.view.View findEdit(android.view.View view) {
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
