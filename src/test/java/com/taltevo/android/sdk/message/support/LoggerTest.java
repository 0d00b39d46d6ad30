/*
 * Checks Logger's static message log. Adding 201 lines posts one MessageLogUpdateEvent per line to
 * this registered instance and keeps only the newest 200.
 */
package com.taltevo.android.sdk.message.support;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.sdk.message.core.event.MessageLogUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The message log keeps the newest 200 lines and tells subscribers of each line added. */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    private int updates;

    @After
    public void tearDown() throws Exception {
        // Unregistering and clearing keep this instance and its lines out of later tests.
        EventBus.getDefault().unregister(this);
        Logger.mLogs.clear();
        AppTestSupport.stopApp();
    }

    @Subscribe
    public void onEvent(MessageLogUpdateEvent event) {
        updates++;
    }

    @Test
    public void keepsTheNewest200AndPostsOneEventPerLine() {
        EventBus.getDefault().register(this);
        for (int i = 1; i <= 201; i++) {
            Logger.addMessageLog("line " + i);
        }
        assertEquals(201, updates);
        assertEquals(200, Logger.mLogs.size());
        assertEquals("line 2", Logger.mLogs.get(0).content);
        assertEquals("line 201", Logger.mLogs.get(199).content);
    }
}
