package com.taltevo.android.vendor.module.aclink.customization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.model.AccessCapability;
import com.taltevo.android.vendor.module.aclink.customization.ui.face.AccessControlSyncActivity;
import com.taltevo.android.vendor.module.aclink.customization.utils.CacheAccessControl;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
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

import java.util.ArrayList;
import java.util.List;

import static com.taltevo.android.vendor.module.aclink.customization.CustomizationTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The door-access home as its route opens it (capability cached, then actionActivity(ctx, title, 2, 0))
 * against the stand-in server and the simulated door of the seeded key "东门".
 */
@RunWith(RobolectricTestRunner.class)
public class AccessControlHomeActivityTest {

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
        CustomizationTestSupport.signIn(ApplicationProvider.getApplicationContext());
    }

    @After
    public void tearDown() throws Exception {
        SimulatedDoor.unregister();
        AppTestSupport.stopApp();
    }

    @Test
    public void showsOneTabPerCapabilityInTheCodesOrder() {
        AccessControlHomeActivity home = open(1, 1, 1, 1, 1);
        assertEquals(5, home.mTabHost.getTabWidget().getTabCount());
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            labels.add(((TextView) home.mTabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.text)).getText().toString());
        }
        assertEquals(List.of("二维码", "密码", "蓝牙", "远程", "人脸识别"), labels);

        AccessControlHomeActivity some = open(0, 1, 0, 1, 0);
        assertEquals(2, some.mTabHost.getTabWidget().getTabCount());
        assertEquals("密码", some.mTabHost.getCurrentTabTag());
    }

    @Test
    public void qrTabShowsTheUnionKeyThenEachKeysCode() {
        AccessControlHomeActivity home = open(1, 0, 0, 0, 0);
        waitFor(() -> texts(home).contains("1/5"));
        assertTrue(texts(home).contains("一码通"));
        ViewGroup page = home.findViewById(R.id.container);
        assertTrue(page.findViewById(R.id.btn_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void passwordTabListsTheCodesAndKeepsThemOffline() {
        AccessControlHomeActivity home = open(0, 1, 0, 0, 0);
        waitFor(() -> texts(home).contains("246810"));
        assertTrue(texts(home).contains("802461"));
        // The list is cached for the signed-in user and shown when the server cannot be reached.
        String base = System.getProperty("taltevo.server.base");
        System.setProperty("taltevo.server.base", "http://127.0.0.1:1");
        try {
            AccessControlHomeActivity offline = open(0, 1, 0, 0, 0);
            waitFor(() -> texts(offline).contains("246810"));
        } finally {
            System.setProperty("taltevo.server.base", base);
        }
    }

    @Test
    public void bluetoothTabOpensTheDoorInRange() {
        SimulatedDoor.register(ApplicationProvider.getApplicationContext());
        AccessControlHomeActivity home = open(0, 0, 1, 0, 0);
        waitFor(() -> texts(home).contains("东门"));
        click(home, "东门", R.id.btn_open_door);
        waitFor(() -> texts(home).contains("开门成功"));

        SimulatedDoor.unregister();
        AccessControlHomeActivity none = open(0, 0, 1, 0, 0);
        waitFor(() -> texts(none).contains("附近未找到授权的蓝牙门禁"));
    }

    @Test
    public void remoteTabListsRemoteKeysAndOpens() {
        AccessControlHomeActivity home = open(0, 0, 0, 1, 0);
        waitFor(() -> texts(home).contains("B栋3楼办公区"));
        List<String> texts = texts(home);
        assertTrue(texts.indexOf("A栋大堂门禁") < texts.indexOf("B栋3楼办公区"));
        assertFalse(texts.contains("健身房"));
        click(home, "A栋大堂门禁", R.id.btn_open_door);
        waitFor(() -> texts(home).contains("开门指令发送成功"));
    }

    @Test
    public void faceSyncShowsFailedDoorsAndRetries() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, AccessControlSyncActivity.class).putExtra("photoId", 7101L);
        AccessControlSyncActivity sync = Robolectric.buildActivity(AccessControlSyncActivity.class, intent).setup().get();
        waitFor(() -> texts(sync).contains("照片同步到1个门禁失败"));
        sync.findViewById(R.id.btn_retry).performClick();
        waitFor(() -> texts(sync).contains("照片已同步到全部2个门禁"));
    }

    private static AccessControlHomeActivity open(int qr, int code, int smart, int longRange, int face) {
        AccessCapability capability = new AccessCapability();
        capability.setIsSupportQR(qr);
        capability.setIsSupportCode(code);
        capability.setIsSupportSmart(smart);
        capability.setIsSupportLongRange(longRange);
        capability.setIsSupportFace(face);
        Context context = ApplicationProvider.getApplicationContext();
        CacheAccessControl.cacheAccessCapapility(context, GsonHelper.toJson(capability));
        Intent intent = new Intent(context, AccessControlHomeActivity.class)
                .putExtra("displayName", "门禁").putExtra(AccessControlHomeActivity.EXTRA_SOURCE, 2)
                .putExtra(AccessControlHomeActivity.EXTRA_CUR_SHOW_TYPE, 0);
        return Robolectric.buildActivity(AccessControlHomeActivity.class, intent).setup().get();
    }

    /** Taps the view with the given id in the list row that shows text. */
    private static void click(Activity activity, String text, int id) {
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
