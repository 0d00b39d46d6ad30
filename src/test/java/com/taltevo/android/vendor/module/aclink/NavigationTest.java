/*
 * Checks that router URLs opened from a bare launcher activity start the expected screen and pass
 * query parameters as typed intent extras, read back from Robolectric's record of started
 * activities. Each URL goes through the open helper, which asserts the target class and returns
 * the intent for further checks. Some routes also leave state that later assertions read: the home
 * routes store an AccessCapability through CacheAccessControl, and the management and monitor
 * routes store owner types in Stash. The app is stopped after each test through AppTestSupport.
 */
package com.taltevo.android.vendor.module.aclink;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.router.Router;
import com.taltevo.android.utils.Stash;
import com.taltevo.android.vendor.module.aclink.admin.AccessControlEnterpriseActivity;
import com.taltevo.android.vendor.module.aclink.admin.AclinkChooseSceneActivity;
import com.taltevo.android.vendor.module.aclink.admin.monitor.ModuleType;
import com.taltevo.android.vendor.module.aclink.admin.monitor.MonitorActivity;
import com.taltevo.android.vendor.module.aclink.customization.AccessControlFaceStatusActivity;
import com.taltevo.android.vendor.module.aclink.customization.AccessControlHomeActivity;
import com.taltevo.android.vendor.module.aclink.customization.AccesscontrolActivity;
import com.taltevo.android.vendor.module.aclink.customization.MykeyActivity;
import com.taltevo.android.vendor.module.aclink.customization.ShotFaceActivity;
import com.taltevo.android.vendor.module.aclink.customization.model.AccessCapability;
import com.taltevo.android.vendor.module.aclink.customization.utils.CacheAccessControl;
import com.taltevo.android.vendor.module.aclink.develop.AclinkTestActivity;
import com.taltevo.android.vendor.module.aclink.userside.MyNewKeyActivity;
import com.taltevo.android.vendor.module.parkbus.ParkBusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The door-access routes of RouterMapping open their screens through Navigation, with the extras typed. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private Activity launcher;

    @Before
    public void setUp() {
        // A plain Activity, taken through its full lifecycle, is the context Router.open starts
        // screens from, and its shadow records every intent started.
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    /**
     * Opens url, takes the next started intent from the launcher's shadow and fails with url as
     * the message if its component is not screen. getNextStartedActivity removes the intent from
     * the queue, so each call sees only what its own url started.
     */
    private Intent open(String url, Class<?> screen) {
        Router.open(launcher, url);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(url, screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theHomeOpensOnlyWithQrOrSmartOpening() {
        // With isSupportQR and isSupportSmart both 0 the route refuses even though isSupportFace
        // is 1: it shows the unsupport toast, starts nothing and caches no capability.
        Router.open(launcher, "zl://access-control/main?isSupportQR=0&isSupportSmart=0&isSupportFace=1");
        assertEquals(launcher.getString(R.string.unsupport), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNull(CacheAccessControl.loadAccessCapapility(launcher));

        // With QR support the index route opens the home, passes displayName through, sets
        // EXTRA_SOURCE to 2 and caches isSupportQR, isSupportCode and appId.
        Intent home = open("zl://access-control/index?isSupportQR=1&isSupportSmart=0&isSupportCode=1&appId=3&displayName=门禁",
                AccessControlHomeActivity.class);
        assertEquals("门禁", home.getStringExtra("displayName"));
        assertEquals(2, home.getIntExtra(AccessControlHomeActivity.EXTRA_SOURCE, 0));
        AccessCapability capability = CacheAccessControl.loadAccessCapapility(launcher);
        assertEquals(1, capability.getIsSupportQR());
        assertEquals(1, capability.getIsSupportCode());
        assertEquals(3, capability.getAppId());

        // The older home does not take isSupportCode, and caches it as 0.
        open("zl://access-control/main/old?isSupportSmart=1&isSupportCode=1&displayName=门禁", AccesscontrolActivity.class);
        assertEquals(0, CacheAccessControl.loadAccessCapapility(launcher).getIsSupportCode());
        // The index/old route also leads to the older screen, here with only isSupportQR given.
        open("zl://access-control/index/old?isSupportQR=1&displayName=门禁", AccesscontrolActivity.class);
    }

    @Test
    public void keyFaceTestAndBusRoutesOpenTheirScreens() {
        // appId must arrive as a long extra; Bundle returns the default 0 when the stored value
        // has another type, so an int extra would fail this check.
        assertEquals(5L, open("zl://access-control/keys?appId=5", MyNewKeyActivity.class).getLongExtra("appId", 0));
        open("zl://access-control/mykeys", MykeyActivity.class);
        // Several routes share a screen: mykeys and access-control1/index both reach
        // MykeyActivity, and parkbus and community-bus both reach ParkBusActivity.
        open("zl://access-control1/index", MykeyActivity.class);
        assertEquals("人脸", open("zl://face-recognition/index?displayName=人脸", AccessControlFaceStatusActivity.class)
                .getStringExtra("displayName"));
        open("zl://face-recognition/home", ShotFaceActivity.class);
        open("zl://access-control/test", AclinkTestActivity.class);
        assertEquals("班车", open("zl://access-control/parkbus?displayName=班车", ParkBusActivity.class)
                .getStringExtra("displayName"));
        open("zl://community-bus/index", ParkBusActivity.class);
    }

    @Test
    public void managementAndMonitorGoByOwnerType() {
        // ownerType 1 opens the enterprise screen and stores 1 under ac_owner_type; reading Stash
        // with default -1 shows whether anything was stored.
        Intent enterprise = open("zl://access-manage/index?ownerType=1&appId=9&organizationId=1041&displayName=企业门禁",
                AccessControlEnterpriseActivity.class);
        // ownerType has to be put as a byte; getByteExtra returns the default 0 when the extra has
        // another type.
        assertEquals(1, enterprise.getByteExtra("ownerType", (byte) 0));
        assertEquals(1041L, enterprise.getLongExtra("organizationId", 0));
        assertEquals(1, Stash.getInt("ac_owner_type", -1));
        // ownerType 0 opens the scene chooser in MANAGE mode and overwrites the stored owner type
        // with 0.
        Intent community = open("zl://access-manage/index?ownerType=0", AclinkChooseSceneActivity.class);
        assertEquals(ModuleType.MANAGE.getCode(), community.getIntExtra("type", -1));
        assertEquals(0, Stash.getInt("ac_owner_type", -1));

        // Monitoring splits the same way: ownerType 1 opens MonitorActivity directly, while a URL
        // with no ownerType falls back to the chooser in MONITOR mode and stores 0 under
        // monitor_owner_type.
        open("zl://access-control3/index?ownerType=1&sceneType=1", MonitorActivity.class);
        assertEquals(1, Stash.getInt("monitor_owner_type", -1));
        Intent monitor = open("zl://access-control3/index", AclinkChooseSceneActivity.class);
        assertEquals(ModuleType.MONITOR.getCode(), monitor.getIntExtra("type", -1));
        assertEquals(0, Stash.getInt("monitor_owner_type", -1));
    }
}
