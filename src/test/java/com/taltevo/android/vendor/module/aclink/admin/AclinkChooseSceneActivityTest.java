/*
 * Tests the scene chooser in its two modes against AdminTestServer. In MONITOR mode, for uid 2001
 * in organization "1", it lists two rows, the project first; clicking the second row opens
 * monitoring with ownerId 1. In MANAGE mode, choosing the only row opens enterprise management,
 * and the project from that choice is what a new QRActiveActivity then shows. The list fills
 * asynchronously, so each test polls the adapter count before it clicks.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.monitor.ModuleType;
import com.taltevo.android.vendor.module.aclink.admin.monitor.MonitorActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The scene chooser lists the user's projects and the company, and opens monitoring or management for one. */
@RunWith(RobolectricTestRunner.class)
public class AclinkChooseSceneActivityTest {

    @BeforeClass
    public static void startServer() {
        AdminTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AdminTestServer.stop();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void opensTheChosenScene() {
        LocalPreferences.saveUid(RuntimeEnvironment.getApplication(), 2001L);
        LocalPreferences.saveString(RuntimeEnvironment.getApplication(), "workbench_org_id", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AclinkChooseSceneActivity.class)
                .putExtra("type", ModuleType.MONITOR.getCode());
        AclinkChooseSceneActivity activity = Robolectric.buildActivity(AclinkChooseSceneActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_scene);
        // Two rows are expected: the project name at position 0, then the entry whose owner id 1
        // matches the saved workbench_org_id.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("滨江壹号", list.getAdapter().getItem(0));
        // performItemClick with a null view still calls the list's item click listener with the
        // given position and id.
        list.performItemClick(null, 1, 1);
        Intent monitor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MonitorActivity.class.getName(), monitor.getComponent().getClassName());
        assertEquals(1L, monitor.getLongExtra("ownerId", 0L));
    }

    @Test
    public void theChosenCommunityIsTheOneTheActivationFormUses() {
        LocalPreferences.saveUid(RuntimeEnvironment.getApplication(), 2001L);
        // Community 1001 is set as current before the chooser opens, yet the form later shows
        // project 1002, so the choice made in the list replaces it.
        CommunityModel current = new CommunityModel();
        current.setId(1001L);
        current.setName("阳光花园");
        CommunityHelper.setCurrent(current);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AclinkChooseSceneActivity.class)
                .putExtra("type", ModuleType.MANAGE.getCode());
        AclinkChooseSceneActivity activity = Robolectric.buildActivity(AclinkChooseSceneActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_scene);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        // The single row, at position 0, opens the enterprise management screen.
        list.performItemClick(null, 0, 0);
        assertEquals(AccessControlEnterpriseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A fresh activation form reads the chosen project: both its project label and the owner
        // id in cmd are expected to be the chosen project (1002) rather than 1001.
        QRActiveActivity form = Robolectric.buildActivity(QRActiveActivity.class).setup().get();
        assertEquals("滨江壹号", ((TextView) form.findViewById(R.id.tv_relative_project)).getText().toString());
        assertEquals(1002L, (long) form.cmd.getOwnerId());
    }
}
