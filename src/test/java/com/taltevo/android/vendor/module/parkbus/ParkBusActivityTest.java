/*
 * Starts one RestStubServer for the class from server/seed.json under the stubs.dir property, and
 * points the app at it through PROPERTY_SERVER_BASE. The test saves uid 3001 and opens the
 * park-bus route through Router from a plain launcher activity. It builds ParkBusActivity from the
 * intent Router started and polls the main looper until key rows appear. It then checks the names,
 * the QR image and AclinkConfigCache, and that a second start shows the cached rows at once.
 */
package com.taltevo.android.vendor.module.parkbus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.R;
import com.taltevo.android.router.Router;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.module.aclink.admin.common.AclinkConfigCache;
import com.taltevo.stub.server.RestStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The park-bus screen shows the server's bus QR keys and keeps them for the next start. */
@RunWith(RobolectricTestRunner.class)
public class ParkBusActivityTest {
    private static RestStubServer sServer;

    @BeforeClass
    public static void startServer() {
        sServer = RestStubServer.start(new File(System.getProperty("stubs.dir"), "server/seed.json"));
        // Set only after the server has started, since its base URL is known only then. It is
        // cleared after the class so the setting does not outlive the server.
        System.setProperty(StaticUtils.PROPERTY_SERVER_BASE, sServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        System.clearProperty(StaticUtils.PROPERTY_SERVER_BASE);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void showsTheBusKeysAndCachesThem() {
        Application app = RuntimeEnvironment.getApplication();
        // Written straight into local_preferences with commit, which writes synchronously, so the
        // uid is stored before the activity starts.
        app.getSharedPreferences("local_preferences", Context.MODE_PRIVATE).edit().putLong("uid", 3001L).commit();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric does not launch activities by itself. The intent Router started is taken
        // from the launcher's shadow and used to build ParkBusActivity.
        Router.open(launcher, "zl://access-control/parkbus?displayName=班车");
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        ParkBusActivity activity = Robolectric.buildActivity(ParkBusActivity.class, intent).setup().get();
        // The title comes from the displayName query parameter.
        assertEquals("班车", activity.getTitle());
        LinearLayout keys = activity.findViewById(R.id.park_bus_keys);
        // Runs the main looper repeatedly until the first row shows, failing after ten seconds.
        // Thread.yield gives the request's thread a chance to run between rounds.
        long deadline = System.currentTimeMillis() + 10000;
        while (keys.getChildCount() == 0) {
            if (System.currentTimeMillis() > deadline) {
                fail("no bus keys shown");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals("1号班车（园区—地铁站）", ((TextView) keys.getChildAt(0).findViewById(R.id.park_bus_door_name)).getText().toString());
        assertEquals("2号班车（园区—航站楼）", ((TextView) keys.getChildAt(1).findViewById(R.id.park_bus_door_name)).getText().toString());
        assertNotNull(((ImageView) keys.getChildAt(0).findViewById(R.id.park_bus_qr)).getDrawable());
        // The cache keeps the server's list, here checked by the second key's QR code key.
        assertEquals("BUS2-7500-81d4", AclinkConfigCache.loadParkbusQrkey(app).getDataList().get(1).getQrCodeKey());

        // The next start shows the kept keys before the server answers.
        ParkBusActivity again = Robolectric.buildActivity(ParkBusActivity.class, intent).setup().get();
        // Checked right after setup with no looper idling, so the two rows must come from the
        // cache rather than from the server.
        assertEquals(2, ((LinearLayout) again.findViewById(R.id.park_bus_keys)).getChildCount());
    }
}
