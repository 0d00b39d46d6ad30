/*
 * Checks what TaltevoApplication's start-up leaves behind and how TaltevoApp reports the app
 * moving between foreground and background. The first test checks these results of onCreate: the
 * first module application is the TaltevoApp instance, a thread pool and a default EventBus exist,
 * and two services started in a fixed order. It then opens MainActivity and takes it back down
 * through pause, stop and destroy. The second test registers listeners, drives two plain
 * activities through their lifecycle, and checks that a transition is reported only when the first
 * activity starts and when the last one stops. stopApp runs after each test so the next one gets a
 * fresh Application and default bus.
 */
package com.taltevo.android.app;

import android.app.Activity;
import android.app.Application;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.services.GetUserInfoService;
import com.taltevo.android.statistics.StatisticsIntentService;
import com.taltevo.android.vendor.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaltevoAppTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void applicationStartsTheBaseModuleAndMainActivityOpens() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TaltevoApplication);
        // Index 0 of the module list must be the very object TaltevoApp.getInstance returns, not
        // an equal copy.
        assertSame(((TaltevoApplication) app).mModuleApplications.get(0), TaltevoApp.getInstance());
        // onCreate ran to its end: the pool, the default bus and both services are there.
        assertNotNull(TaltevoApp.getThreadPool());
        assertNotNull(EventBus.getDefault());
        // getNextStartedService returns services in start order, so these two lines also pin the
        // order: user info first, statistics second.
        assertEquals(GetUserInfoService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(StatisticsIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // setup takes the activity through create, start and resume, so the main fragment's view
        // is built by now.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(main.get().getMainFragment());
        assertNotNull(main.get().getMainFragment().getView());
        // Left as a user leaves it (its fragments stop with it); destroyed, its tabs, which listen on static
        // helpers (the community), leave no listener to later tests.
        main.pause().stop().destroy();
    }

    @Test
    public void foregroundAndBackgroundReachStrongThenWeakListenersOnce() {
        List<String> heard = new ArrayList<>();
        TaltevoApp.OnAppListener strong = listener("strong", heard);
        TaltevoApp.OnAppListener weak = listener("weak", heard);
        TaltevoApp.OnAppListener removed = listener("removed", heard);
        // The weak listener is registered before the strong one, yet it is heard after it, so
        // strong listeners are called before weak ones regardless of the order they were added in.
        TaltevoApp.addOnWeakAppListener(weak);
        TaltevoApp.addOnAppListener(strong);
        TaltevoApp.addOnAppListener(removed);
        // Removed before any transition, so it never appears in the list.
        TaltevoApp.removeOnAppListener(removed);

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // Two activities started, but only one foreground report per listener: the second start
        // leaves the app in the foreground.
        assertEquals(List.of("strong:foreground", "weak:foreground"), heard);

        first.pause().stop();
        // The second activity is still started, so stopping the first reports nothing.
        assertEquals(2, heard.size());
        second.pause().stop();
        // Stopping the last started activity brings the single background report, again strong
        // before weak.
        assertEquals(List.of("strong:foreground", "weak:foreground", "strong:background", "weak:background"), heard);
        assertNotNull(weak); // held until here, so the weak map keeps it
    }

    /**
     * Tags each call with the listener's name, so one list shows both the order and the count of
     * calls.
     */
    private static TaltevoApp.OnAppListener listener(String name, List<String> heard) {
        return new TaltevoApp.OnAppListener() {
            @Override
            public void onBackgroundToForeground() {
                heard.add(name + ":foreground");
            }

            @Override
            public void onForegroundToBackground() {
                heard.add(name + ":background");
            }
        };
    }
}
