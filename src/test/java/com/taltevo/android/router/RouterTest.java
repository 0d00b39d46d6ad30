package com.taltevo.android.router;

import android.app.Application;
import android.content.Intent;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.group.BroadcastDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A zl:// link opens its route's screen with the query values typed by the route's ExtraTypes. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void openTypesQueryValues() {
        Application app = RuntimeEnvironment.getApplication();
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setIntExtra("isSupportQR,appId".split(","));
        extraTypes.setLongExtra(new String[]{"organizationId"});
        extraTypes.setByteExtra(new String[]{"ownerType"});
        Router.map("club/broadcast", BroadcastDetailActivity.class, null, extraTypes);

        assertTrue(Router.open(app, "zl://club/broadcast/?isSupportQR=1&appId=7&organizationId=1041"
                + "&ownerType=1&displayName=%E9%97%A8%E7%A6%81&broadcastToken=bc-7f3a91&appIdx=x"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BroadcastDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("isSupportQR", 0));
        assertEquals(7, intent.getIntExtra("appId", 0));
        assertEquals(1041L, intent.getLongExtra("organizationId", 0));
        assertEquals(1, intent.getByteExtra("ownerType", (byte) 0));
        assertEquals("门禁", intent.getStringExtra("displayName"));
        assertEquals("bc-7f3a91", intent.getStringExtra("broadcastToken"));
        assertEquals("x", intent.getStringExtra("appIdx"));

        // An unknown route, a link without a host and a value that is not a number open nothing and throw nothing.
        assertFalse(Router.open(app, "zl://smart-card/index"));
        assertFalse(Router.open(app, "not a link"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(Router.open(app, "zl://club/broadcast?appId=seven"));
        assertFalse(shadowOf(app).getNextStartedActivity().hasExtra("appId"));
    }
}
