/*
 * Drives TaskManageActivity for organization 1 and waits on tab titles that carry each list's
 * count. One test checks the three tabs and that the drawer's 已完成 filter, applied once the drawer
 * closes, drops the to-do count and recolours the filter button. Another checks that the
 * personal-center location shows a single hidden tab and sets the module fields. The search helper
 * opens SearchTaskActivity from the search icon, expects a toast for an empty keyword, and returns
 * the titles of the rows it finds.
 */
package com.taltevo.android.vendor.modual.task.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;
import com.taltevo.android.AppTestSupport;
import com.taltevo.android.R;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.rest.flow.FlowCaseLocationType;
import com.taltevo.stub.server.RestStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.taltevo.android.vendor.main.HomeTestSupport.findText;
import static com.taltevo.android.vendor.main.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The task lists of organization 1 against the stand-in server: two to do, one done, two applied.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskManageActivityTest {

    /**
     * Shared by every test in the class; started once in startServer and stopped in stopServer.
     */
    private static RestStubServer sServer;

    @BeforeClass
    public static void startServer() {
        sServer = RestStubServer.start(new File(System.getProperty("stubs.dir"), "server/seed.json"));
        // Set before any activity starts, so the task lists load from this server; stopServer
        // clears it again.
        System.setProperty(StaticUtils.PROPERTY_SERVER_BASE, sServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        System.clearProperty(StaticUtils.PROPERTY_SERVER_BASE);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void listsTheTabsWithCountsAndTheDrawerFiltersByStatus() {
        TaskManageActivity activity = Robolectric.buildActivity(TaskManageActivity.class,
                new Intent().putExtra(TaskManageActivity.KEY_ORGANIZATION_ID, 1L)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Each tab's count comes with its own reply.
        waitFor(() -> "待办(2)".equals(String.valueOf(tabs.getTabAt(0).getText())) && "已办(1)".equals(String.valueOf(tabs.getTabAt(1).getText()))
                && "我的申请(2)".equals(String.valueOf(tabs.getTabAt(2).getText())));
        assertEquals(View.VISIBLE, tabs.getVisibility());

        // The drawer's "已完成" filters the page on screen once the drawer has closed.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Drawer animations run on drawing, which this test does not do: the drawer opens and closes at once.
        drawer.openDrawer(GravityCompat.END, false);
        // The 已完成 option is found by its text inside the drawer's content.
        findText(activity.findViewById(R.id.layout_drawer_content), "已完成").performClick();
        drawer.closeDrawer(GravityCompat.END, false);
        // With the completed filter set, the to-do count drops from 2 to 0.
        waitFor(() -> "待办(0)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        // Once a filter is set, the filter button's text colour is sdk_color_106.
        assertEquals(ContextCompat.getColor(activity, R.color.sdk_color_106), ((TextView) activity.findViewById(R.id.btn_filter)).getCurrentTextColor());
    }

    @Test
    public void thePersonalCenterShowsOnlyTheOwnApplications() {
        TaskManageActivity activity = Robolectric.buildActivity(TaskManageActivity.class, new Intent()
                .putExtra(TaskManageActivity.KEY_ORGANIZATION_ID, 1L)
                .putExtra(TaskManageActivity.KEY_FLOW_CASE_LOCATION_TYPE, FlowCaseLocationType.PERSONAL_CENTER.getCode())).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The personal center leaves only the applied list, which is now the tab at index 0.
        waitFor(() -> "我的申请(2)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        assertEquals(1, tabs.getTabCount());
        // With a single tab, the tab strip is hidden.
        assertEquals(View.GONE, tabs.getVisibility());
        // No extra carries these, so 13000 and any-module come from the activity itself for this
        // location.
        assertEquals(13000L, activity.moduleId);
        assertEquals("any-module", activity.moduleType);
    }

    @Test
    public void theSearchIconSearchesTheTitlesOfTheLocationsTasks() {
        // At the task-management location, both task titles that contain 办 are found, in this
        // order.
        assertEquals(List.of("停车卡办理", "办公用品申领"), search(FlowCaseLocationType.TASK_MANAGEMENT, "办"));
        // The personal center searches only the own applications.
        assertEquals(List.of("办公用品申领"), search(FlowCaseLocationType.PERSONAL_CENTER, "办"));
    }

    /** Searches from the task lists' search icon; an empty keyword is refused first. Returns the titles found. */
    private static List<String> search(FlowCaseLocationType locationType, String keyword) {
        // Each call builds a fresh activity, so the two searches in the test do not share any
        // state.
        TaskManageActivity activity = Robolectric.buildActivity(TaskManageActivity.class, new Intent()
                .putExtra(TaskManageActivity.KEY_ORGANIZATION_ID, 1L)
                .putExtra(TaskManageActivity.KEY_FLOW_CASE_LOCATION_TYPE, locationType.getCode())).setup().get();
        activity.findViewById(R.id.iv_search).performClick();
        SearchTaskActivity search = Robolectric.buildActivity(SearchTaskActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = search.findViewById(R.id.list);
        // The first tap is made with the keyword still empty, to check the toast.
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_keyword)).setText(keyword);
        search.findViewById(R.id.btn_search).performClick();
        // The reply fills the list asynchronously, so the loop reads the adapter only after it has
        // at least one row.
        waitFor(() -> list.getAdapter().getCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is a map, and its title key holds the task's title.
            titles.add(((Map<?, ?>) list.getAdapter().getItem(i)).get("title").toString());
        }
        return titles;
    }
}
