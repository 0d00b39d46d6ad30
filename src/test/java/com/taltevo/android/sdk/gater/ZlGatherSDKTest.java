/*
 * Runs ZlGatherSDK over GatherApi and checks the super properties each event carries. After init
 * with an empty userId, events have no userId; after re-init with 1001 they have it; after exit
 * they drop it again, while namespaceId stays. Flush moves the three tracked events into
 * flushedEvents, which the assertions read in the order the events were tracked.
 */
package com.taltevo.android.sdk.gater;

import android.app.Application;

import com.taltevo.android.AppTestSupport;

import gather.vendor.sdk.api.GatherApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Events carry the user, namespace and version given to init; a user that is empty or has left is not sent. */
@RunWith(RobolectricTestRunner.class)
public class ZlGatherSDKTest {

    @After
    public void tearDown() throws Exception {
        // The SDK is torn down as well as the app, since init and track are called on it
        // statically.
        ZlGatherSDK.destory();
        AppTestSupport.stopApp();
    }

    @Test
    public void eventsCarryTheSuperPropertiesUntilTheUserExits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both lists are emptied so that the count of three covers only this test's events.
        GatherApi.getInstance(app).flushedEvents.clear();
        GatherApi.getInstance(app).events.clear();
        ZlGatherConfig config = new ZlGatherConfig();
        config.userId = "";
        config.namespaceId = 2;
        config.versionName = "6.10.0";
        ZlGatherSDK.init(app, config);
        ZlGatherSDK.track(app, "open_door");
        config.userId = "1001";
        ZlGatherSDK.init(app, config);
        ZlGatherSDK.track(app, "open_door");
        ZlGatherSDK.exit(app);
        ZlGatherSDK.track(app, "open_door");
        ZlGatherSDK.flush();

        GatherApi gather = GatherApi.getInstance(app);
        assertEquals(3, gather.flushedEvents.size());
        assertFalse(gather.flushedEvents.get(0).getJSONObject("properties").has("userId"));
        assertEquals(2, gather.flushedEvents.get(0).getJSONObject("properties").getInt("namespaceId"));
        assertEquals("1001", gather.flushedEvents.get(1).getJSONObject("properties").getString("userId"));
        assertFalse(gather.flushedEvents.get(2).getJSONObject("properties").has("userId"));
    }
}
