/*
 * Opens TempAuthSelectItemActivity with a form field as JSON in "data". The field has id 1 and a
 * dto array of two options. The test checks that one list row appears per option, labelled by its
 * name. It then checks that tapping a row finishes the activity at once with RESULT_OK, the
 * option's name and the field's id.
 */
package com.taltevo.android.vendor.module.aclink.userside;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.vendor.module.aclink.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The option picker of a temporary-authorisation form field: one row per option, a tap answers. */
@RunWith(RobolectricTestRunner.class)
public class TempAuthSelectItemActivityTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void listsTheOptionsAndReturnsTheChosenNameWithTheFieldId() {
        // The field is id 1 (来访事由). Its options are id 11 送货 and id 12 访友.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TempAuthSelectItemActivity.class)
                .putExtra("data", "{\"id\":1,\"name\":\"来访事由\",\"dto\":[{\"id\":11,\"name\":\"送货\"},{\"id\":12,\"name\":\"访友\"}]}");
        TempAuthSelectItemActivity activity = Robolectric.buildActivity(TempAuthSelectItemActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(2, list.getChildCount());
        assertEquals("访友", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());

        // No waiting follows the tap, so the activity must set its result and finish inside the
        // click itself.
        shadowOf(list).performItemClick(1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("访友", result.getStringExtra("name"));
        // The returned id is the field's 1, not the chosen option's 12.
        assertEquals(1L, result.getLongExtra("id", 0L));
    }
}
