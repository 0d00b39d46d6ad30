package com.taltevo.android;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric keeps static state between the tests of one sandbox, but starts the Application anew for each
 * test. Call {@link #stopApp()} after each test that starts the real Application, so the next one starts cleanly:
 * it terminates the app and forgets the default EventBus, which TaltevoApp installs once per start.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static void stopApp() throws Exception {
        RuntimeEnvironment.getApplication().onTerminate();
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
    }

    /** Runs the main looper until the condition holds; REST replies arrive on it from Volley's threads. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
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
}
