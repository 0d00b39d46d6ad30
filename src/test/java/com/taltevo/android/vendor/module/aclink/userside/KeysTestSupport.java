package com.taltevo.android.vendor.module.aclink.userside;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.AppTestSupport;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.stub.device.SimulatedDoor;
import com.taltevo.stub.server.RestStubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The door key screens' tests: the stand-in server with its seed, the simulated door, and waiting. */
final class KeysTestSupport {
    static final String WEST_MAC = "C8:1F:66:0A:3B:02";
    /** Two of the seeded keys, as the key list hands them to the settings. */
    static final String KEYS = "[{\"id\":5001,\"doorName\":\"东门\",\"hardwareId\":\"" + SimulatedDoor.MAC + "\"},"
            + "{\"id\":5002,\"doorName\":\"西门\",\"hardwareId\":\"" + WEST_MAC + "\"}]";
    static RestStubServer server;

    private KeysTestSupport() {
    }

    static void startServer() {
        server = RestStubServer.start(new File(System.getProperty("stubs.dir"), "server/seed.json"));
        System.setProperty(StaticUtils.PROPERTY_SERVER_BASE, server.baseUrl());
    }

    static void stopServer() {
        server.stop();
        System.clearProperty(StaticUtils.PROPERTY_SERVER_BASE);
    }

    static void stopApp() throws Exception {
        SimulatedDoor.unregister();
        AppTestSupport.stopApp();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds (REST replies and scans). */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met within 10 s");
    }

    /** The shake setting the app last sent to the server. */
    static JsonObject shake() {
        return server.store().find("shakeSettings", "kind", "shake");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
