/*
 * Builds the adapter over two devices parsed from JSON, one with devType "1" and one with devType
 * "2". The callback records each open request as one space-joined string. Both rows are rendered,
 * and the open button is clicked on each. Exactly one call, from the door row, must be recorded.
 * It carries the device's devUnique, the uid saved in LocalPreferences, its keyU, key id 1 and
 * null data.
 */
package com.taltevo.android.vendor.module.aclink.customization.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.AppTestSupport;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.model.WanglongDevice;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The Wanglong device rows: only a door (devType "2") opens, with its key and key id "1". */
@RunWith(RobolectricTestRunner.class)
public class WanglongBtAdapterTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void onlyADoorRowOpensWithItsKey() {
        Context context = RuntimeEnvironment.getApplication();
        // The adapter reads this saved uid as the userId it passes on; it appears as 2001 in the
        // expected string.
        LocalPreferences.saveUid(context, 2001L);
        List<WanglongDevice> devices = GsonHelper.fromJson("[{\"deviceName\":\"1号梯\",\"devUnique\":\"WL-1\",\"devType\":\"1\",\"keyU\":\"k1\"},"
                + "{\"deviceName\":\"东门\",\"devUnique\":\"WL-2\",\"devType\":\"2\",\"keyU\":\"k2\"}]", new TypeToken<List<WanglongDevice>>() { }.getType());
        List<String> opened = new ArrayList<>();
        WanglongBtAdapter adapter = new WanglongBtAdapter(context, devices,
                (deviceKey, userId, sendKey, keyId, data) -> opened.add(deviceKey + " " + userId + " " + sendKey + " " + keyId + " " + data));
        FrameLayout parent = new FrameLayout(context);
        // A null convertView makes each getView call build a fresh row view.
        View elevator = adapter.getView(0, null, parent);
        View door = adapter.getView(1, null, parent);
        assertEquals("东门", ((TextView) door.findViewById(R.id.tv_name)).getText().toString());
        // Clicking the devType "1" row must record nothing.
        elevator.findViewById(R.id.layout_open).performClick();
        door.findViewById(R.id.layout_open).performClick();
        // List.of holds exactly one entry. Any call from the first row would add a second element
        // and fail this check.
        assertEquals(List.of("WL-2 2001 k2 1 null"), opened);
    }
}
