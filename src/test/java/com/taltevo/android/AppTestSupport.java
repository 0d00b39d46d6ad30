package com.taltevo.android;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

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
}
