/*
 * Drives the forum feed tab of MainActivity against a RestStubServer. openFeed runs the services
 * the start queued and waits for a current community and a cached user. It then builds
 * MainActivity, moves the pager to page 1 and finds the InfoFlowFragment among the main fragment's
 * children. The first test covers the four kind tabs, per-tab lists, hot tags, a tag filter,
 * opening a post and a reload on NewPostEvent. The second switches the current community through
 * CommunityHelper, and the feed swaps its tabs for project filters and back again.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.R;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.PostDetailActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.stub.server.RestStubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

import static com.taltevo.android.vendor.main.HomeTestSupport.post;
import static com.taltevo.android.vendor.main.HomeTestSupport.runStartedServices;
import static com.taltevo.android.vendor.main.HomeTestSupport.subjects;
import static com.taltevo.android.vendor.main.HomeTestSupport.texts;
import static com.taltevo.android.vendor.main.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forum feed tab of MainActivity against the stand-in server: user 2001 is in community 1, where it
 * manages no project, and manages project 2 "滨江壹号".
 */
@RunWith(RobolectricTestRunner.class)
public class InfoFlowFragmentTest {

    private static RestStubServer sServer;
    /**
     * Set by openFeed; tearDown destroys it before stopping the app, so the feed's listeners are
     * gone first.
     */
    private ActivityController<MainActivity> mController;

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

    @After
    public void tearDown() throws Exception {
        mController.destroy();
        AppTestSupport.stopApp();
    }

    @Test
    public void feedFiltersByTabAndTagOpensPostsAndReloadsOnNewPost() throws Exception {
        InfoFlowFragment feed = openFeed();
        ZLTabLayout tabs = feed.getView().findViewById(R.id.tablayout);
        View list = feed.getView().findViewById(R.id.rv_shots);
        // subjects reads the adapter's cursor rather than the views, so the count includes posts
        // that are not laid out on screen.
        waitFor(() -> subjects(list).size() == 3);
        assertEquals(4, tabs.getTabCount());
        assertEquals(List.of("全部帖子", "话题", "活动", "投票"), List.of(tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString(), tabs.getTabAt(3).getText().toString()));
        // GONE rather than INVISIBLE: the filter bar takes no layout space while the tabs are
        // shown.
        assertEquals(View.GONE, feed.getView().findViewById(R.id.forum_filter_view).getVisibility());

        // A tab lists its kind of post and the hot tags of that kind; a tag narrows the list further.
        tabs.getTabAt(1).select();
        RecyclerView tagStrip = feed.getView().findViewById(R.id.rv_info_flow_tag);
        waitFor(() -> subjects(list).equals(List.of("小区花园的月季开了")) && tagStrip.getVisibility() == View.VISIBLE);
        // The tags are awaited in a second step after the tab's list, and they come from the
        // strip's own views.
        waitFor(() -> texts(tagStrip).equals(List.of("#运动", "#花园", "#闲置")));
        // The empty-state text that follows shows the first tag matches no topic post in this
        // community.
        tagStrip.getChildAt(0).performClick();
        waitFor(() -> texts(feed.getView()).contains("暂无帖子"));
        tabs.getTabAt(2).select();
        // The sign-up count is read from the row views, since the cursor check covers only
        // subjects.
        waitFor(() -> subjects(list).equals(List.of("周六羽毛球友谊赛")) && texts(list).contains("18人报名"));

        // A post opens its detail.
        ((RecyclerView) list).getChildAt(0).findViewById(R.id.rlt_post_item_root).performClick();
        Intent detail = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("post").contains("周六羽毛球友谊赛"));

        // Another client deletes the activity post; a new-post event reloads the first page.
        post(sServer.baseUrl(), "/forum/deleteTopic", "{\"topicId\":5002}");
        EventBus.getDefault().post(new NewPostEvent());
        // The feed stays on tab 2, so after the reload that tab has no posts and the empty state
        // shows.
        waitFor(() -> subjects(list).isEmpty() && texts(feed.getView()).contains("暂无帖子"));
    }

    @Test
    public void aProjectAdminGetsTheFiltersInsteadOfTheTabs() throws Exception {
        InfoFlowFragment feed = openFeed();
        View list = feed.getView().findViewById(R.id.rv_shots);
        waitFor(() -> subjects(list).size() >= 2);
        CommunityModel community = new CommunityModel();
        // Making 1002 the current community is what the feed reacts to; the filter bar then shows
        // its name.
        community.setId(1002L);
        community.setName("滨江壹号");
        CommunityHelper.setCurrent(community);
        // One wait covers both the new community's posts and the filter bar becoming visible.
        waitFor(() -> subjects(list).equals(List.of("滨江步道夜跑群", "二手婴儿车转让"))
                && feed.getView().findViewById(R.id.forum_filter_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, feed.getView().findViewById(R.id.tablayout).getVisibility());
        assertTrue(texts(feed.getView().findViewById(R.id.forum_filter_view)).contains("滨江壹号"));

        // Back in a community the user manages no project of: the tabs and that community's posts again.
        community = new CommunityModel();
        // Switching back to 1001 must bring the tabs back and hide the filters again.
        community.setId(1001L);
        community.setName("阳光花园");
        CommunityHelper.setCurrent(community);
        waitFor(() -> subjects(list).contains("小区花园的月季开了")
                && feed.getView().findViewById(R.id.tablayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, feed.getView().findViewById(R.id.forum_filter_view).getVisibility());
    }

    private InfoFlowFragment openFeed() throws Exception {
        runStartedServices();
        // The community stays from an earlier test; the signed-in user is this start's.
        waitFor(() -> CommunityHelper.getCurrent() != null && UserCacheSupport.get(RuntimeEnvironment.getApplication()) != null);
        // setup runs the activity through create, start and resume, so the pager and its fragments
        // exist before setCurrentItem.
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = mController.get();
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(1);
        // Fragments are matched by type, so their order in the child fragment manager does not
        // matter.
        for (Fragment page : activity.getMainFragment().getChildFragmentManager().getFragments()) {
            if (page instanceof InfoFlowFragment) {
                return (InfoFlowFragment) page;
            }
        }
        // Reached only when no child fragment of the main fragment is an InfoFlowFragment.
        throw new AssertionError("no feed tab");
    }
}
