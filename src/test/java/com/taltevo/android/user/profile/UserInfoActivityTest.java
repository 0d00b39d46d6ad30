/*
 * Opens user profile screens against a RestStubServer seeded from a file. For the author pages,
 * UserInfoActivity.actionActivity starts a page for a uid from a launcher; the test builds that
 * intent into a real activity and waits for its name and avatar to load from the server. An
 * unknown uid leaves the name empty and shows the server's reason as a toast. The own page,
 * MyProfileEditorActivity, reads the signed-in user cached by the services that the app's start
 * queued, so those services are run first.
 */
package com.taltevo.android.user.profile;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.taltevo.android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A post author's page and the user's own page, with the seeded users of the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private static RestStubServer sServer;

    @BeforeClass
    public static void startServer() {
        // The server runs for the whole class, and its base URL reaches the app through a system
        // property that stopServer clears.
        sServer = RestStubServer.start(new File(System.getProperty("stubs.dir"), "server/seed.json"));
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
    public void anAuthorsPageShowsTheNameAndAvatarTheServerHasForTheUid() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoActivity.actionActivity(launcher, 2002L);
        Activity wang = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Both conditions are checked in one wait, so it covers the avatar image as well as the
        // profile reply.
        waitFor(() -> "王芳".equals(name(wang)) && ((ImageView) wang.findViewById(R.id.iv_avatar)).getDrawable() instanceof BitmapDrawable);
        UserInfoActivity.actionActivity(launcher, 2003L);
        // getNextStartedActivity hands out each started intent once, so each page is built from
        // its own uid's intent.
        Activity zhao = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        waitFor(() -> "赵强".equals(name(zhao)));

        // A uid the server does not know leaves the page empty, with the server's reason.
        UserInfoActivity.actionActivity(launcher, 2999L);
        Activity nobody = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The empty name confirms that the page kept nothing in place of the missing user.
        assertEquals("", name(nobody));
    }

    @Test
    public void theOwnPageShowsTheSignedInUserTheStartFetched() throws Exception {
        // Runs the services queued at the app's start; the user fetch among them fills
        // UserCacheSupport.
        HomeTestSupport.runStartedServices();
        waitFor(() -> UserCacheSupport.get(RuntimeEnvironment.getApplication()) != null);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        MyProfileEditorActivity.actionActivity(launcher);
        // No wait follows this build: the page takes the name from the already filled cache as it
        // is set up.
        Activity own = Robolectric.buildActivity(MyProfileEditorActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        assertEquals("李明", name(own));
    }

    /**
     * Reads tv_name, the view that both profile pages use for the user's name.
     */
    private static String name(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_name)).getText().toString();
    }
}
