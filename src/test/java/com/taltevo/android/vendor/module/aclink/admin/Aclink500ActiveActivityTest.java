/*
 * Drives the controller activation screen against AdminTestServer, with organization "1" and uid
 * 2001 saved before each test. The test checks the serial-number rule and the passage field, fills
 * name and address until the next button enables, then submits. The test expects the server to
 * treat serial 123456789 as already activated, so a notice appears next to the confirm dialog and
 * opens a sheet describing the existing door. Confirming reactivates, finishes the screen and
 * opens the success screen.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.vendor.module.aclink.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Weigen 500 activation: the SN rules, the "already activated" check and sheet, and the activation on the server. */
@RunWith(RobolectricTestRunner.class)
public class Aclink500ActiveActivityTest {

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
        LocalPreferences.saveString(RuntimeEnvironment.getApplication(), "workbench_org_id", "1");
        LocalPreferences.saveUid(RuntimeEnvironment.getApplication(), 2001L);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void anActivatedPassageIsShownAndReactivatedOnConfirm() {
        Aclink500ActiveActivity activity = Robolectric.buildActivity(Aclink500ActiveActivity.class).setup().get();
        TextView sn = activity.findViewById(R.id.et_sn);
        TextView tips = activity.findViewById(R.id.tv_tips);
        // A four-digit serial leaves the format tip shown and the passage field editable. A valid
        // nine-digit serial disables that field and fills in passage 1.
        sn.setText("2123");
        assertEquals("控制器SN号应为9位数字，且首位是1或2", tips.getText().toString());
        assertTrue(activity.findViewById(R.id.passage_container).isEnabled());
        sn.setText("123456789");
        assertFalse(activity.findViewById(R.id.passage_container).isEnabled());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_passage)).getText().toString());

        ((TextView) activity.findViewById(R.id.et_name)).setText("研发楼东闸机");
        // A name alone leaves next disabled. receiveResult hands the chooser's RESULT_OK reply,
        // carrying a name extra, straight to the activity without running the chooser, and that
        // enables the button.
        SubmitMaterialButton next = activity.findViewById(R.id.btn_next);
        assertFalse(next.isEnabled());
        activity.findViewById(R.id.company_address_container).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("name", "科技园A座 12层"));
        assertTrue(next.isEnabled());

        next.performClick();
        // The confirm dialog does not appear synchronously after the click, so the test polls
        // until the latest dialog is an AlertDialog; by then the activated notice is visible.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_activated_tips).getVisibility());
        activity.findViewById(R.id.tv_activated_tips).performClick();
        // Idling the main looper commits the fragment transaction, so the sheet can be found by
        // its "activated_tips" tag.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("activated_tips");
        // The sheet shows the name and owner type the server already holds for this serial, not
        // the name typed into the form.
        assertEquals("研发楼闸机", ((TextView) sheet.getDialog().findViewById(R.id.tv_name)).getText().toString());
        assertEquals("公共门禁", ((TextView) sheet.getDialog().findViewById(R.id.tv_owner_type)).getText().toString());
        sheet.dismiss();

        // The positive button reactivates the door; the activity finishes and starts the success
        // screen with the serial as an int extra.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(activity::isFinishing);
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(Aclink500ActiveSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(123456789, done.getIntExtra("sn", 0));
    }
}
