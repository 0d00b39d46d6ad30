package com.taltevo.android.vendor.main.fragment.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.R;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.modual.community.activity.CommunitySwitchActivity;
import com.taltevo.android.vendor.module.aclink.customization.AccessControlHomeActivity;
import com.taltevo.stub.server.RestStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static com.taltevo.android.vendor.main.HomeTestSupport.findText;
import static com.taltevo.android.vendor.main.HomeTestSupport.openRequests;
import static com.taltevo.android.vendor.main.HomeTestSupport.post;
import static com.taltevo.android.vendor.main.HomeTestSupport.runStartedServices;
import static com.taltevo.android.vendor.main.HomeTestSupport.subjects;
import static com.taltevo.android.vendor.main.HomeTestSupport.texts;
import static com.taltevo.android.vendor.main.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab (launchpad header and the community's posts) of MainActivity against the stand-in server,
 * where the signed-in user 2001 is in community 1 "阳光花园".
 */
@RunWith(RobolectricTestRunner.class)
public class CustomCommunityLaunchpadFragmentTest {

    private static RestStubServer sServer;
    private ActivityController<MainActivity> mController;
    private AtomicInteger mOpenRequests;

    /** Before the app starts, so that it sends its requests to this server. */
    @BeforeClass
    public static void startServer() {
        sServer = RestStubServer.start(new File(System.getProperty("stubs.dir"), "server/seed.json"));
        System.setProperty(StaticUtils.PROPERTY_SERVER_BASE, sServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        System.clearProperty(StaticUtils.PROPERTY_SERVER_BASE);
    }

    @Before
    public void setUp() throws Exception {
        runStartedServices();
        // The community stays from an earlier test; the signed-in user is this start's.
        waitFor(() -> CommunityHelper.getCurrent() != null && UserCacheSupport.get(RuntimeEnvironment.getApplication()) != null);
        mOpenRequests = openRequests();
        mController = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        mController.destroy();
        AppTestSupport.stopApp();
    }

    private View home() {
        return mController.get().findViewById(R.id.recyclerview);
    }

    /** The launchpad items the list's header shows (it may be scrolled out of sight). */
    private List<String> launchpad() {
        for (Fragment page : mController.get().getMainFragment().getChildFragmentManager().getFragments()) {
            if (page instanceof CustomCommunityLaunchpadFragment && ((CustomCommunityLaunchpadFragment) page).mLaunchPadLayoutView != null) {
                return texts(((CustomCommunityLaunchpadFragment) page).mLaunchPadLayoutView);
            }
        }
        return List.of();
    }

    @Test
    public void showsTheLaunchpadAndPostsAndSwitchingTheCommunityReloadsThem() {
        MainActivity activity = mController.get();
        waitFor(() -> findText(home(), "门禁") != null && subjects(home()).size() == 3);
        assertEquals("阳光花园", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals(List.of("门禁", "物业报修", "停车缴费", "社区论坛", "门禁管理", "门禁监控"), launchpad());
        // The door-access item carries the capabilities that open the door-access home.
        findText(home(), "门禁").performClick();
        assertEquals(AccessControlHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // GetUserInfoService kept the signed-in user where the caches read it.
        assertEquals(Long.valueOf(2001L), UserCacheSupport.get(activity).getId());
        assertEquals(List.of("小区花园的月季开了", "周六羽毛球友谊赛", "快递柜位置投票"), subjects(home()));

        // The title opens the community switch, which lists the server's communities.
        activity.findViewById(R.id.tv_toolbar_title).performClick();
        Intent switchIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CommunitySwitchActivity.class.getName(), switchIntent.getComponent().getClassName());
        CommunitySwitchActivity switcher = Robolectric.buildActivity(CommunitySwitchActivity.class, switchIntent).setup().get();
        ListView list = (ListView) ((ViewGroup) switcher.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(1);
        assertTrue(switcher.isFinishing());
        shadowOf(activity).receiveResult(switchIntent, Activity.RESULT_OK, shadowOf(switcher).getResultIntent());

        waitFor(() -> subjects(home()).contains("滨江步道夜跑群") && launchpad().equals(List.of("门禁", "任务管理")));
        assertEquals(Long.valueOf(1002L), CommunityHelper.getCommunityId());
        assertEquals("滨江壹号", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals(List.of("滨江步道夜跑群", "二手婴儿车转让"), subjects(home()));
    }

    @Test
    public void likingAPostReachesTheServerAndCancellingUndoesIt() throws Exception {
        // The start's loads (launchpad, the posts of both tabs) are in before the like, so no late page
        // overwrites it.
        waitFor(() -> launchpad().contains("门禁") && subjects(home()).size() == 3 && mOpenRequests.get() == 0);
        // The first post has 12 likes and is not liked by the user.
        findText(home(), "12").performClick();
        waitFor(() -> findText(home(), "13") != null);
        assertTrue(findText(home(), "13").isSelected());
        String reply = post(sServer.baseUrl(), "/forum/listFilterTopics",
                "{\"communityId\":1001,\"categoryId\":0}");
        assertTrue(reply, reply.contains("\"likeCount\":13"));

        // A row takes a second tap only 2 s after the first (PostRvAdapter sets the gap).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        findText(home(), "13").performClick();
        waitFor(() -> findText(home(), "12") != null);
        assertFalse(findText(home(), "12").isSelected());
    }
}
