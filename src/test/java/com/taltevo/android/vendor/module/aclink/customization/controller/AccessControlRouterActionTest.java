/*
 * Starts a server from seed.json under the stubs.dir system property and points the app at it
 * through a system property, which is cleared once the class is done. openDoor resets toasts and
 * opens the route URL, with the hardwareId query added only when an id is given. It then runs the
 * main looper until a toast appears or 10 s pass, and returns that toast's text. Three seeded
 * cases and a missing id check the three replies.
 */
package com.taltevo.android.vendor.module.aclink.customization.controller;

import android.app.Application;
import android.os.Looper;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.router.Router;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.stub.server.RestStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The remote-open route: the door of a hardware id opens with the user's key for it, and the result is told. */
@RunWith(RobolectricTestRunner.class)
public class AccessControlRouterActionTest {
    /**
     * One server per class, shared by every openDoor call.
     */
    private static RestStubServer sServer;

    @BeforeClass
    public static void startServer() {
        sServer = RestStubServer.start(new File(System.getProperty("stubs.dir"), "server/seed.json"));
        // The app reads its server base URL from this property, so it must be set before any
        // request is made.
        System.setProperty(StaticUtils.PROPERTY_SERVER_BASE, sServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        // Cleared so later test classes do not inherit the address of a stopped server.
        System.clearProperty(StaticUtils.PROPERTY_SERVER_BASE);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void opensTheDoorOfTheHardwareIdWithTheUsersKey() {
        Application app = RuntimeEnvironment.getApplication();
        // Seeded keys: 东门 allows remote opening, 西门 does not; the third id is no door of the user.
        assertEquals("东门 已开门", openDoor(app, "c8:1f:66:0a:3b:01"));
        assertEquals("该钥匙不支持远程开门", openDoor(app, "C8:1F:66:0A:3B:02"));
        assertEquals("你没有这个门的钥匙", openDoor(app, "C8:1F:66:0A:3B:99"));
        // With no hardwareId query at all, the reply is the same as for an unknown id.
        assertEquals("你没有这个门的钥匙", openDoor(app, null));
    }

    private static String openDoor(Application app, String hardwareId) {
        // Cleared first, so the loop waits for this call's toast and not one left by the previous
        // call.
        ShadowToast.reset();
        // A null id leaves the query string out entirely.
        Router.open(app, "zl://access-control2/index" + (hardwareId == null ? "" : "?hardwareId=" + hardwareId));
        long deadline = System.currentTimeMillis() + 10000;
        while (ShadowToast.getLatestToast() == null) {
            if (System.currentTimeMillis() > deadline) {
                fail("no result told for " + hardwareId);
            }
            // Runs the main-thread tasks that are due, where replies are delivered. The yield
            // gives background threads a turn between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
