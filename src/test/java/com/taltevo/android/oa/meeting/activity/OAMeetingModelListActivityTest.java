/*
 * Exercises the meeting-template list of organization 1 against a RestStubServer loaded from a
 * seed file. The list loads three templates. Adding one through the edit screen makes the list
 * reload with it, and tapping a row finishes the list with that template as JSON. The server is
 * started once per class and its base URL reaches the app through a system property, which is
 * cleared after the class so later classes do not reach a stopped server.
 */
package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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

import java.io.File;
import java.util.List;

import static com.taltevo.android.vendor.main.HomeTestSupport.texts;
import static com.taltevo.android.vendor.main.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking and adding meeting templates of organization 1 against the stand-in server (three templates).
 */
@RunWith(RobolectricTestRunner.class)
public class OAMeetingModelListActivityTest {

    private static RestStubServer sServer;

    @BeforeClass
    public static void startServer() {
        // Started before any activity is built, so the app's first request already finds the
        // server.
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
    public void pickingATemplateReturnsItAndAnAddedOneIsListed() {
        Intent open = new Intent().putExtra("organizationId", 1L);
        OAMeetingModelListActivity list = Robolectric.buildActivity(OAMeetingModelListActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_oa_meeting_model_list);
        // waitFor idles the main looper in 50 ms steps until the end-of-list footer shows, which
        // marks that loading is done.
        waitFor(() -> texts(rows).contains("没有更多了"));
        // Each template shows as its name, its subject and an edit label, and one footer row
        // follows, so three templates give ten texts.
        assertEquals(List.of("周例会", "本周工作回顾", "编辑", "项目评审", "项目阶段评审", "编辑", "安全例会", "社区安全检查", "编辑", "没有更多了"), texts(rows));

        // Add: the edit screen saves a new template, and the list reloads with it.
        list.findViewById(R.id.tv_oa_meeting_add_model).performClick();
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        // A templateId of 0 is what the edit screen receives for a new template; the -1 default
        // would show up if the extra were missing.
        assertEquals(0L, add.getLongExtra("templateId", -1L));
        OAMeetingModelEditActivity edit = Robolectric.buildActivity(OAMeetingModelEditActivity.class, add).setup().get();
        ((EditText) edit.findViewById(R.id.et_meeting_model_name)).setText("业主大会");
        ((EditText) edit.findViewById(R.id.et_meeting_model_subject)).setText("年度业主大会");
        edit.findViewById(R.id.btn_meeting_model_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Robolectric does not carry the edit screen's result back on its own, so the test
        // delivers it; receiving it is what makes the list reload.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        waitFor(() -> texts(rows).contains("业主大会"));

        // Picking a row returns it as JSON.
        rows.getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(shadowOf(list).getResultIntent().getStringExtra("meetingTemplateDto").contains("\"name\":\"项目评审\""));
    }
}
