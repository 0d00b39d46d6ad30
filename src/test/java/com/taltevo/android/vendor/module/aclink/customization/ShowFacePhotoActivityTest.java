/*
 * Loads the photo screen against the seeded server and waits for the time text as the sign that
 * the photo has loaded. It then taps remove and picks the first item in the bottom dialog. Finally
 * it waits for the success toast and checks the server's facePhotos collection directly.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.R;
import com.taltevo.stub.server.RestStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.taltevo.android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The older face photo screen deletes the photo it shows, by its id. */
@RunWith(RobolectricTestRunner.class)
public class ShowFacePhotoActivityTest {

    private static RestStubServer sServer;

    @BeforeClass
    public static void startServer() {
        sServer = CustomizationTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        CustomizationTestSupport.stopServer(sServer);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void removingThePhotoDeletesItOnTheServer() {
        ShowFacePhotoActivity activity = Robolectric.buildActivity(ShowFacePhotoActivity.class).setup().get();
        TextView time = activity.findViewById(R.id.txt_time);
        // Waits for the time text to be filled before removing.
        waitFor(() -> time.getText().length() > 0);
        activity.findViewById(R.id.layout_remove).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.bottom_dialog_items)).getChildAt(0).performClick();
        waitFor(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the server's store, not the UI: record 7101 must be gone and exactly one photo
        // must remain, so only the shown photo was deleted.
        assertNull(sServer.store().find("facePhotos", "id", "7101"));
        assertEquals(1, sServer.store().list("facePhotos").size());
    }
}
