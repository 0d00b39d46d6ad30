/*
 * Checks the monitor screen of organisation 1: its camera list, filtered by link status, and its
 * sectioned warning list, both loaded from the shared admin server. setUp saves workbench_org_id
 * as 1 before each screen is built, and tearDown stops the app. The test first waits until both
 * lists are loaded, with 3 cameras and 5 warning rows. It then clicks the status filters and the
 * warning tab, and reads the warning adapter's view types and one bound row.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor;

import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.AdminTestServer;
import com.taltevo.android.vendor.module.aclink.admin.monitor.adapter.ExceptionWarningAdapter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The company's monitor: its cameras by link status, and its warnings in sections by day. */
@RunWith(RobolectricTestRunner.class)
public class MonitorActivityTest {

    @BeforeClass
    public static void startServer() {
        AdminTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AdminTestServer.stop();
    }

    @Before
    public void setUp() {
        // Saved before the activity is built, so the screen starts with organisation 1 already
        // stored.
        LocalPreferences.saveString(RuntimeEnvironment.getApplication(), "workbench_org_id", "1");
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void showsTheCompanysCamerasAndWarnings() {
        MonitorActivity activity = Robolectric.buildActivity(MonitorActivity.class).setup().get();
        RecyclerView cameras = activity.findViewById(R.id.rv_real_time);
        ListView warnings = activity.findViewById(R.id.list_warning);
        // Waiting on both counts at once keeps the later clicks from acting on a list that has not
        // loaded yet; 3 and 5 are what the server returns for organisation 1.
        AppTestSupport.waitFor(() -> cameras.getAdapter().getItemCount() == 3 && warnings.getAdapter().getCount() == 5);

        // The filtered count is asserted right after the click, without waiting, so the offline
        // filter must act on the list already loaded: 1 of the 3 cameras.
        activity.findViewById(R.id.status_offline).performClick();
        assertEquals(1, cameras.getAdapter().getItemCount());
        // Clicking "all" again must bring back the full 3, so filtering leaves the loaded list
        // intact.
        activity.findViewById(R.id.status_all).performClick();
        assertEquals(3, cameras.getAdapter().getItemCount());

        activity.findViewById(R.id.tab_warning).performClick();
        ExceptionWarningAdapter adapter = (ExceptionWarningAdapter) warnings.getAdapter();
        // Positions 0 and 3 give view type 0 and position 1 gives type 1, which is how the adapter
        // mixes section rows with warning rows in one list.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(0, adapter.getItemViewType(3));
        // With a null convertView the adapter builds and binds a fresh row, so the text comes from
        // position 1 alone.
        TextView type = adapter.getView(1, null, warnings).findViewById(R.id.type);
        assertEquals("陌生人闯入", type.getText().toString());
    }
}
