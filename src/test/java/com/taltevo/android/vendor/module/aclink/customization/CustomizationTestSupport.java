package com.taltevo.android.vendor.module.aclink.customization;

import android.content.Context;
import android.os.Looper;

import com.taltevo.android.tools.StaticUtils;
import com.taltevo.stub.server.RestStubServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The stand-in server with the project seed, the seeded signed-in user, and a wait on the main looper. */
final class CustomizationTestSupport {

    /** The user the seed's records belong to. */
    static final long SEEDED_UID = 2001L;

    private CustomizationTestSupport() {
    }

    static RestStubServer startServer() {
        RestStubServer server = RestStubServer.start(new File(System.getProperty("stubs.dir"), "server/seed.json"));
        System.setProperty(StaticUtils.PROPERTY_SERVER_BASE, server.baseUrl());
        return server;
    }

    static void stopServer(RestStubServer server) {
        server.stop();
        System.clearProperty(StaticUtils.PROPERTY_SERVER_BASE);
    }

    static void signIn(Context context) {
        context.getSharedPreferences("local_preferences", Context.MODE_PRIVATE).edit().putLong("uid", SEEDED_UID).commit();
    }

}
