/*
 * Drives the MiPush receiver through the app's own start and through simulated notification taps.
 * Idling the main looper after the application is created lets registration store its id in the
 * push preferences behind a vendor prefix. A tapped message's content is read as JSON and its
 * routerUrl is routed to a screen, and MainActivity is started as well. The second test shows that
 * a route of the door module resolves without any mapping added by the test.
 */
package com.taltevo.android.push.mipush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.module.parkbus.ParkBusActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MiPush at the app's start: the registration id reaches the receiver and is saved; a tapped message opens
 * the app and its route.
 */
@RunWith(RobolectricTestRunner.class)
public class MiPushMessageReceiverTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void savesTheRegistrationIdAndOpensATappedMessagesRoute() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        String identify = app.getSharedPreferences("push", Context.MODE_PRIVATE).getString("push_identify", null);
        // identify is passed as the failure message, so a mismatch shows the stored value.
        assertTrue(identify, identify.matches("xiaomi:[0-9a-f]{32}"));
        assertEquals(identify, "xiaomi:" + MiPushMessageReceiver.REGID);

        // Maps a test-only route to a plain Activity, so the routed intent can be checked without
        // starting a real screen.
        Router.map("push/test", Activity.class, null, null);
        MiPushMessage message = new MiPushMessage();
        // The query value id=3 is expected as a string extra on the routed intent.
        message.setContent("{\"alert\":\"新消息\",\"routerUrl\":\"zl://push/test?id=3\"}");
        MiPushClient.sendNotificationClicked(app, message);
        shadowOf(Looper.getMainLooper()).idle();
        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), route.getComponent().getClassName());
        assertEquals("3", route.getStringExtra("id"));
        // Two intents are pulled from the shadow: the route's screen and MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A message without content opens nothing.
        MiPushClient.sendNotificationClicked(app, new MiPushMessage());
        shadowOf(Looper.getMainLooper()).idle();
        // A null shows that neither a route nor the home screen was started for the empty message.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void opensATappedMessagesRouteOfTheDoorModule() {
        Application app = RuntimeEnvironment.getApplication();
        MiPushMessage message = new MiPushMessage();
        // This routerUrl names a route the app already maps. The displayName value arrives under
        // ParkBusActivity.KEY_DISPLAY_NAME.
        message.setContent("{\"alert\":\"班车\",\"routerUrl\":\"zl://access-control/parkbus?displayName=班车\"}");
        MiPushClient.sendNotificationClicked(app, message);
        shadowOf(Looper.getMainLooper()).idle();
        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals(ParkBusActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("班车", route.getStringExtra(ParkBusActivity.KEY_DISPLAY_NAME));
    }
}
