/*
 * Builds the developer menu activity, checks it has eight rows, and clicks rows 0, 1, 4 and 7 in
 * turn. After each click, it takes the next started Intent. The first three are checked by their
 * explicit component. Row 7's Intent is resolved through the package manager, so it does not need
 * to name its component, and its show-type extra must be 1.
 */
package com.taltevo.android.vendor.module.aclink.develop;

import android.content.Intent;
import android.widget.ListView;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.vendor.modual.card.SmartCardActivity;
import com.taltevo.android.vendor.module.aclink.admin.AclinkListActivity1;
import com.taltevo.android.vendor.module.aclink.customization.AccessControlHomeActivity;
import com.taltevo.android.vendor.module.aclink.userside.MyNewKeyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The developer menu of the door module: each row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class AclinkTestActivityTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void rowsOpenTheirScreens() {
        AclinkTestActivity activity = Robolectric.buildActivity(AclinkTestActivity.class).setup().get();
        ListView list = activity.getListView();
        // Eight rows in all; rows 2, 3, 5 and 6 are not clicked here.
        assertEquals(8, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // getNextStartedActivity takes Intents off a queue, so each check sees the Intent from the
        // click just before it.
        assertEquals(MyNewKeyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(list).performItemClick(1);
        assertEquals(AclinkListActivity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(list).performItemClick(4);
        assertEquals(SmartCardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(list).performItemClick(7);
        Intent local = shadowOf(activity).getNextStartedActivity();
        // Resolution has to land on AccessControlHomeActivity, whatever form the Intent takes.
        assertEquals(AccessControlHomeActivity.class.getName(), activity.getPackageManager().resolveActivity(local, 0).activityInfo.name);
        // A missing extra would read as the default 0 and fail this check.
        assertEquals(1, local.getIntExtra(AccessControlHomeActivity.EXTRA_CUR_SHOW_TYPE, 0));
    }
}
