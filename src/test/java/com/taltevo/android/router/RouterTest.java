package com.taltevo.android.router;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.R;
import com.taltevo.android.vendor.main.fragment.InfoFlowFragment;
import com.taltevo.android.vendor.modual.task.activity.TaskManageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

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

    /**
     * Asserts that the router accepted url, then returns the intent it started, read off the
     * launcher's shadow.
     */
    private static Intent open(Activity launcher, String url) {
        assertTrue(Router.open(launcher, url));
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void theForumRouteOpensTheFeedWithTypedArguments() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // The percent-encoded displayName is expected decoded in both the fragment argument and
        // the title.
        assertTrue(Router.open(launcher, "zl://post/index/?forumEntryId=12&key_index=false&displayName=%E8%AE%BA%E5%9D%9B"));
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // The started intent is fed to a real FragmentRouteActivity so that the hosted fragment
        // and its arguments can be inspected.
        ActivityController<FragmentRouteActivity> hostController = Robolectric.buildActivity(FragmentRouteActivity.class, intent).setup();
        Activity host = hostController.get();
        Fragment feed = ((FragmentRouteActivity) host).getSupportFragmentManager().findFragmentById(R.id.fragment_route_container);
        assertEquals(InfoFlowFragment.class, feed.getClass());
        assertEquals(12L, feed.getArguments().getLong("forumEntryId"));
        // The true default makes this check meaningful: it fails unless key_index=false was stored
        // as a boolean false.
        assertFalse(feed.getArguments().getBoolean("key_index", true));
        assertEquals("论坛", feed.getArguments().getString("displayName"));
        assertEquals("论坛", host.getTitle());
        // The feed listens on static helpers (the community); destroyed, it leaves no listener to later tests.
        hostController.destroy();

        Intent tasks = open(launcher, "zl://workflow/tasks?moduleId=4&displayName=任务");
        assertEquals(TaskManageActivity.class.getName(), tasks.getComponent().getClassName());
        // Read with a long getter, so a string extra would fall back to 0 and fail.
        assertEquals(4L, tasks.getLongExtra("moduleId", 0));

        // An unknown route, a link without a host and a value that is not a number open nothing and throw nothing.
        assertFalse(Router.open(launcher, "zl://no-such/index"));
        assertFalse(Router.open(launcher, "not a link"));
        // Neither rejected link started anything, so the shadow has no intent to hand out.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(Router.open(launcher, "zl://post/index?forumEntryId=twelve"));
        // The route still opens; only the value that does not parse as a long is left out of the
        // extras.
        assertFalse(shadowOf(launcher).getNextStartedActivity().hasExtra("forumEntryId"));
    }
}
