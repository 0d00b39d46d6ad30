/*
 * Checks how the door-access home screens build their tabs, against a server from
 * CustomizationTestSupport with a user signed in before each test. open writes an AccessCapability
 * made from five flags into CacheAccessControl and then launches AccessControlHomeActivity. The
 * capability is written before the screen is built, because the screen's tabs follow the flags.
 * tabs reads the tab tags back by selecting each index in turn until no tab is left. The second
 * test also opens the older HomeActivity with its fixed tabs. With a system property set, and
 * cleared in finally, it checks that a panel of the capability home is visible.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.model.AccessCapability;
import com.taltevo.android.vendor.module.aclink.customization.utils.CacheAccessControl;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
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

import static com.taltevo.android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The door-access homes as they are opened: the capability home after its capability is cached, with
 * actionActivity(ctx, title, 2, 0), and the older four-tab home.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessControlHomeActivityTest {

    /**
     * Shared by all tests of the class; CustomizationTestSupport both starts and stops it.
     */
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
        // Signs in before each test, so each screen is built for a signed-in user.
        CustomizationTestSupport.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void showsOneTabPerCapabilityInTheCodesOrder() {
        // All five flags set give five tabs, in the order QR, code, smart, long range, face, as
        // the flags are passed to open.
        AccessControlHomeActivity home = open(1, 1, 1, 1, 1);
        assertEquals(List.of("二维码", "密码", "蓝牙", "远程", "人脸识别"), tabs(home.mTabHost));

        // Only the code and long-range flags set give just those two tabs, still in that order.
        assertEquals(List.of("密码", "远程"), tabs(open(0, 1, 0, 1, 0).mTabHost));
    }

    @Test
    public void oldHomesShowTheirFixedTabsAndWanglongShowsTheElevatorPanel() {
        Context context = RuntimeEnvironment.getApplication();
        // The older home is started with intentSource 2 and shows its four tabs whatever
        // capability is cached.
        Intent started = new Intent(context, HomeActivity.class).putExtra("intentSource", 2);
        HomeActivity old = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        assertEquals(List.of("扫码开门", "蓝牙开门", "远程开门", "人脸开门"), tabs(old.mTabHost));

        // The property is set before the screen is built, so the screen sees it. finally clears it
        // even if the assertion fails, so other tests are not affected.
        System.setProperty("taltevo.aclink.wanglong", "true");
        try {
            // Only the smart flag is set here, and the panel layout_tikong must still be visible.
            AccessControlHomeActivity home = open(0, 0, 1, 0, 0);
            assertEquals(View.VISIBLE, home.findViewById(R.id.layout_tikong).getVisibility());
        } finally {
            System.clearProperty("taltevo.aclink.wanglong");
        }
    }

    /**
     * Flags are 1 for supported and 0 for not, in the same order as the setters below.
     */
    private static AccessControlHomeActivity open(int qr, int code, int smart, int longRange, int face) {
        AccessCapability capability = new AccessCapability();
        capability.setIsSupportQR(qr);
        capability.setIsSupportCode(code);
        capability.setIsSupportSmart(smart);
        capability.setIsSupportLongRange(longRange);
        capability.setIsSupportFace(face);
        Context context = RuntimeEnvironment.getApplication();
        // Written before the intent is built, because the activity's tabs come from this cached
        // capability.
        CacheAccessControl.cacheAccessCapapility(context, GsonHelper.toJson(capability));
        // The extras give the title, source 2 and show type 0, the same arguments the class
        // comment gives for actionActivity.
        Intent intent = new Intent(context, AccessControlHomeActivity.class)
                .putExtra("displayName", "门禁").putExtra(AccessControlHomeActivity.EXTRA_SOURCE, 2)
                .putExtra(AccessControlHomeActivity.EXTRA_CUR_SHOW_TYPE, 0);
        return Robolectric.buildActivity(AccessControlHomeActivity.class, intent).setup().get();
    }

    /** The tabs' tags in order, each selected in turn (Robolectric's TabHost keeps the specs, not indicator views). */
    private static List<String> tabs(TabHost host) {
        List<String> tags = new ArrayList<>();
        try {
            // At most 10 tabs are read. The loop stops at the first index with no tag, or when
            // setCurrentTab throws past the last tab.
            for (int i = 0; i < 10; i++) {
                host.setCurrentTab(i);
                if (host.getCurrentTabTag() == null) {
                    break;
                }
                tags.add(host.getCurrentTabTag());
            }
        } catch (IndexOutOfBoundsException end) {
            // past the last tab
        }
        return tags;
    }
}
