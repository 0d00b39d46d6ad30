/*
 * Starts RestStubServer from the seed file once per class and points the app's server base
 * property at it, then drives SmartCardActivity under Robolectric. One test waits for the started
 * services to cache the signed-in user, opens the card through actionActivity from a plain
 * launcher activity, and checks the name, the title and the QR pages. The other opens the card
 * with nobody signed in and expects it to finish with a toast. tearDown stops the app after each
 * test, while the server lives until the whole class ends.
 */
package com.taltevo.android.vendor.modual.card;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.R;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.HomeTestSupport;
import com.taltevo.stub.server.RestStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static com.taltevo.android.AppTestSupport.waitFor;
import static com.taltevo.android.vendor.main.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The e-card of the seeded signed-in user (李明): the union QR key, then each door's.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartCardActivityTest {

    /**
     * Shared by both tests; created in startServer and stopped in stopServer.
     */
    private static RestStubServer sServer;

    @BeforeClass
    public static void startServer() {
        // The seed file under the stubs.dir directory holds the user and the keys that the
        // assertions below expect.
        sServer = RestStubServer.start(new File(System.getProperty("stubs.dir"), "server/seed.json"));
        // Set before any activity starts, so the app's requests go to this server; stopServer
        // clears it so later classes do not inherit it.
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
    public void showsTheSignedInUsersNameOverTheirQrKeys() throws Exception {
        HomeTestSupport.runStartedServices();
        // The name shown on the card comes from the cached user, so the test waits until the
        // started services have stored it.
        waitFor(() -> UserCacheSupport.get(RuntimeEnvironment.getApplication()) != null);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        SmartCardActivity.actionActivity(launcher);
        // actionActivity only records a start on the launcher; the recorded intent is replayed
        // into a controller so the card runs its full lifecycle.
        ActivityController<SmartCardActivity> controller = Robolectric.buildActivity(SmartCardActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        SmartCardActivity card = controller.get();
        // The text 1/5 is used as the sign that the keys have loaded, so the assertions below do
        // not run ahead of the server reply.
        waitFor(() -> texts(card.getWindow().getDecorView()).contains("1/5"));
        assertEquals("李明", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("一卡通", card.getTitle().toString());
        // The union key's page and the east gate's, each drawn as a QR code.
        assertTrue(texts(card.getWindow().getDecorView()).containsAll(List.of("一码通", "阳光花园东门")));
        ViewPager pager = card.findViewById(R.id.view_pager);
        // Two pages, one for each of the two labels checked above.
        assertEquals(2, pager.getChildCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertNotNull(((ImageView) pager.getChildAt(i).findViewById(R.id.iv_QR)).getDrawable());
        }
        // The QR pages refresh on a timer while shown; leaving the card stops it.
        controller.pause().stop().destroy();
    }

    @Test
    public void theCardAsksForSignInFirst() {
        // Opened as a route opens it, with nobody signed in.
        SmartCardActivity card = Robolectric.buildActivity(SmartCardActivity.class).setup().get();
        // With no cached user, the card finishes during setup and its latest toast is 请先登录.
        assertTrue(card.isFinishing());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
