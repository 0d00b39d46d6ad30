/*
 * Tests each tab of the door-access home by adding the tab's fragment to a bare
 * BaseFragmentActivity. The seeded user is signed in before each test, and the server is shared by
 * the class. Checks read the texts of VISIBLE views and poll with waitFor. The Bluetooth test also
 * calls later() so the main looper's clock moves 200 ms per poll. The QR and password tests then
 * host the tab a second time with the server base property pointed at an unreachable address, and
 * restore the property in finally. click taps a view inside the RecyclerView row that shows a
 * given text.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.ui.bluetooth.BluetoothFragment;
import com.taltevo.android.vendor.module.aclink.customization.ui.face.AccessControlSyncActivity;
import com.taltevo.android.vendor.module.aclink.customization.ui.password.PasswordFragment;
import com.taltevo.android.vendor.module.aclink.customization.ui.qr.QRFragment;
import com.taltevo.android.vendor.module.aclink.customization.ui.remote.RemoteFragment;
import com.taltevo.stub.device.SimulatedDoor;
import com.taltevo.stub.server.RestStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.taltevo.android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The door-access home's tabs, each on a screen of its own, against the stand-in server and the
 * simulated door of the seeded key "东门".
 */
@RunWith(RobolectricTestRunner.class)
public class AclinkHomeTabsTest {

    private static RestStubServer sServer;

    @BeforeClass
    public static void startServer() {
        sServer = CustomizationTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        CustomizationTestSupport.stopServer(sServer);
    }

    @Before
    public void setUp() {
        // Runs before each test so every tab reads the seeded user's id from preferences.
        CustomizationTestSupport.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        SimulatedDoor.unregister();
        AppTestSupport.stopApp();
    }

    @Test
    public void qrTabShowsTheUnionKeyThenEachKeysCode() {
        BaseFragmentActivity home = host(new QRFragment());
        // The checks below run only once "1/5" is shown, so they see the screen after its codes
        // are in.
        waitFor(() -> texts(home).contains("1/5"));
        assertTrue(texts(home).contains("一码通"));
        ViewGroup page = home.findViewById(R.id.container);
        // btn_view is looked up inside the container, so a view with the same id elsewhere in the
        // window cannot satisfy this check.
        assertTrue(page.findViewById(R.id.btn_view).getVisibility() == View.VISIBLE);
        // Offline the cached codes stay on screen: the failure that follows does not cover them.
        String base = System.getProperty("taltevo.server.base");
        // The previous base is kept and restored in finally, so the stub server's address is back
        // in place even if the offline part fails.
        System.setProperty("taltevo.server.base", "http://127.0.0.1:1");
        TaltevoApp.initializeVolley();
        try {
            // A new activity and fragment are used, so what appears must come from data kept from
            // the first load, not from views already on screen.
            BaseFragmentActivity offline = host(new QRFragment());
            waitFor(() -> texts(offline).contains("1/5"));
            // texts skips any view that is not VISIBLE, so only a failure text actually on show
            // fails this check.
            assertFalse(texts(offline).contains("数据加载失败"));
        } finally {
            System.setProperty("taltevo.server.base", base);
        }
    }

    @Test
    public void passwordTabListsTheCodesAndKeepsThemOffline() {
        BaseFragmentActivity home = host(new PasswordFragment());
        waitFor(() -> texts(home).contains("246810"));
        assertTrue(texts(home).contains("802461"));
        // The list is cached for the signed-in user and shown when the server cannot be reached.
        String base = System.getProperty("taltevo.server.base");
        System.setProperty("taltevo.server.base", "http://127.0.0.1:1");
        try {
            // The same text as the online load must appear from a fresh fragment while the base
            // points nowhere.
            BaseFragmentActivity offline = host(new PasswordFragment());
            waitFor(() -> texts(offline).contains("246810"));
        } finally {
            System.setProperty("taltevo.server.base", base);
        }
    }

    @Test
    public void bluetoothTabOpensTheDoorInRange() {
        SimulatedDoor.register(RuntimeEnvironment.getApplication());
        BaseFragmentActivity home = host(BluetoothFragment.newInstance(2));
        // The scan and the door's answer run on the main looper's clock.
        waitFor(() -> later() && texts(home).contains("东门"));
        // click searches only rows attached to recycler_view and throws if none shows "东门". The
        // tapped view is that row's btn_open_door.
        click(home, "东门", R.id.btn_open_door);
        waitFor(() -> later() && texts(home).contains("开门成功"));

        // With the door unregistered, a fresh fragment's scan must end on the not-found message
        // instead of a door row.
        SimulatedDoor.unregister();
        BaseFragmentActivity none = host(BluetoothFragment.newInstance(2));
        waitFor(() -> later() && texts(none).contains("附近未找到授权的蓝牙门禁"));
    }

    @Test
    public void remoteTabListsRemoteKeysAndOpens() {
        BaseFragmentActivity home = host(RemoteFragment.newInstance());
        waitFor(() -> texts(home).contains("B栋3楼办公区"));
        List<String> texts = texts(home);
        // texts walks children in order, so a smaller index means that row comes earlier in the
        // list.
        assertTrue(texts.indexOf("A栋大堂门禁") < texts.indexOf("B栋3楼办公区"));
        // The seed has a "健身房" key, which MyKeyScreensTest finds in the type 1 key list, but it
        // must not appear among the remote keys.
        assertFalse(texts.contains("健身房"));
        click(home, "A栋大堂门禁", R.id.btn_open_door);
        waitFor(() -> texts(home).contains("开门指令发送成功"));
    }

    @Test
    public void faceSyncShowsFailedDoorsAndRetries() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, AccessControlSyncActivity.class).putExtra("photoId", 7101L);
        AccessControlSyncActivity sync = Robolectric.buildActivity(AccessControlSyncActivity.class, intent).setup().get();
        // Waiting for the failure message before tapping retry makes sure the first result is on
        // screen before the retry is sent.
        waitFor(() -> texts(sync).contains("照片同步到1个门禁失败"));
        sync.findViewById(R.id.btn_retry).performClick();
        waitFor(() -> texts(sync).contains("照片已同步到全部2个门禁"));
    }

    /**
     * commitNow adds the fragment synchronously, so its views exist when this returns. Each call
     * builds a new activity, so two calls in one test give separate screens.
     */
    private static BaseFragmentActivity host(Fragment tab) {
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return activity;
    }

    /**
     * Advances the main looper's clock by 200 ms and returns true, so it can lead a waitFor
     * condition.
     */
    private static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return true;
    }

    /** Taps the view with the given id in the list row that shows text. */
    private static void click(Activity activity, String text, int id) {
        // Only children currently attached to the RecyclerView are searched, so the wanted row
        // must already be laid out.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                row.findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Stops at any view that is not VISIBLE. Text inside an INVISIBLE or GONE parent is left out
     * even when the child itself is VISIBLE.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
