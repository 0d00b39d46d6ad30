/*
 * Builds StepsLineView directly on a bare Robolectric activity, with no server, and checks which
 * text slots setup fills, hides and colours for a list of step labels and an active count. The
 * same test also checks how UploadLicenseType.fromCode matches codes.
 */
package com.taltevo.android.vendor.modual.park.widget;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.park.apply.UploadLicenseType;
import com.taltevo.rest.parking.ParkingRequestContentType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The parking steps bar's slots and the licence kinds of the parking application.
 */
@RunWith(RobolectricTestRunner.class)
public class StepsLineViewTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void threeStepsUseTheFirstSlotsAndTheLastAndMarkTheActiveOnes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StepsLineView steps = new StepsLineView(activity);
        // Three labels with 2 active: the first two labels go to slots 1 and 2 and the last label
        // to slot 5, while the unused slot 3 and dot 4 are hidden.
        steps.setup(List.of("提交", "审核", "完成"), 2);
        assertEquals("提交", steps.mTv1.getText().toString());
        assertEquals("审核", steps.mTv2.getText().toString());
        assertEquals("完成", steps.mTv5.getText().toString());
        assertEquals(View.GONE, steps.mTv3.getVisibility());
        assertEquals(View.GONE, steps.mDot4.getVisibility());
        // Slots 1 and 2 take the active colour and slot 5 the inactive one, so the second argument
        // counts active steps from the first.
        int active = ContextCompat.getColor(activity, R.color.sdk_color_099);
        int inactive = ContextCompat.getColor(activity, R.color.sdk_color_gray_light);
        assertEquals(active, steps.mTv1.getCurrentTextColor());
        assertEquals(active, steps.mTv2.getCurrentTextColor());
        assertEquals(inactive, steps.mTv5.getCurrentTextColor());

        StepsLineView single = new StepsLineView(activity);
        single.setup(List.of("提交"), 1);
        // A list with only one label leaves slot 1 empty instead of filling it.
        assertEquals("", single.mTv1.getText().toString());

        assertEquals(ParkingRequestContentType.TRAVEL_LICENSE, UploadLicenseType.fromCode("driving").getContentType());
        // fromCode matches case-sensitively: both Driving and an empty code give null rather than
        // throwing.
        assertNull(UploadLicenseType.fromCode("Driving"));
        assertNull(UploadLicenseType.fromCode(""));
    }
}
