package com.taltevo.android.vendor.module.aclink.admin;

import android.os.Looper;

import com.taltevo.android.tools.StaticUtils;
import com.taltevo.stub.server.RestStubServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server with the seed, for the door admin tests, and a wait on the main looper.
 */
public final class AdminTestServer {
    private static RestStubServer sServer;

    private AdminTestServer() {
    }

    /** Starts a fresh server (fresh store) and points the app at it; before the app starts (@BeforeClass). */
    public static void start() {
        stop();
        sServer = RestStubServer.start(new File(System.getProperty("stubs.dir"), "server/seed.json"));
        System.setProperty(StaticUtils.PROPERTY_SERVER_BASE, sServer.baseUrl());
    }

    public static void stop() {
        if (sServer != null) {
            sServer.stop();
            sServer = null;
            System.clearProperty(StaticUtils.PROPERTY_SERVER_BASE);
        }
    }

}
