/*
 * Opens TaskManageActivity for organization 1, waits for the applied tab to show its count of two,
 * and taps the floating button on that tab to open CreateTaskActivity from the recorded intent.
 * The form refuses a submit that has content but no subject, then submits once both fields are
 * filled. When the list comes back, the applied tab's count rises to three and the new row carries
 * the title and the detail line. Submitting stores the task on this class's server, so the counts
 * start from the seed.
 */
package com.taltevo.android.vendor.modual.task.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.taltevo.android.AppTestSupport;
import com.taltevo.android.R;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.stub.server.RestStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static com.taltevo.android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new task from the task lists' button, against the stand-in server (its own, as the task is stored).
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTaskActivityTest {

    /**
     * Submitting a task changes this server's data, so the counts asserted here only hold for a
     * server started from the seed by this class.
     */
    private static RestStubServer sServer;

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
        AppTestSupport.stopApp();
    }

    @Test
    public void theNewTaskIsTheUsersApplicationInTheListOnReturn() {
        ActivityController<TaskManageActivity> controller = Robolectric.buildActivity(TaskManageActivity.class,
                new Intent().putExtra(TaskManageActivity.KEY_ORGANIZATION_ID, 1L)).setup();
        TaskManageActivity tasks = controller.get();
        TabLayout tabs = tasks.findViewById(R.id.tabs);
        // Tab 2 is the applied list; waiting for its count makes sure the first load is done
        // before a task is added.
        waitFor(() -> "我的申请(2)".equals(String.valueOf(tabs.getTabAt(2).getText())));
        tasks.viewPager.setCurrentItem(2);
        tasks.fab.performClick();
        // The list is paused and stopped as it would be under the form, so restart() later replays
        // a return to it.
        controller.pause().stop();
        CreateTaskActivity form = Robolectric.buildActivity(CreateTaskActivity.class, shadowOf(tasks).getNextStartedActivity()).setup().get();

        // An empty subject is refused.
        ((EditText) form.findViewById(R.id.et_task_content)).setText("三楼会议室空调不制冷");
        // The content is filled but the subject is empty, so the form stays open and shows a
        // toast.
        form.findViewById(R.id.btn_task_submit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.et_task_subject)).setText("空调报修");
        form.findViewById(R.id.btn_task_submit).performClick();
        // The submit goes through the server, so the test waits for the form to finish instead of
        // asserting at once.
        waitFor(form::isFinishing);
        // Brings the list back to the foreground; its count is then polled until it shows the
        // stored task.
        controller.restart().resume();
        waitFor(() -> "我的申请(3)".equals(String.valueOf(tabs.getTabAt(2).getText())));
        ListView applied = (ListView) tasks.fragments.get(2).getView();
        // The new task is the third row, index 2, after the seed's two applications; each row is a
        // map read by key.
        Map<?, ?> row = (Map<?, ?>) applied.getAdapter().getItem(2);
        assertEquals("空调报修", row.get("title"));
        assertEquals("李明  处理中", row.get("detail"));
    }
}
