/*
 * Checks which fragment AccessControlFaceStatusActivity shows for a list of face photos, and walks
 * its delete and retake flows against the stub server. The flow test opens the activity and
 * deletes through the bottom dialog. It then opens a fresh activity and retakes a photo through
 * ShotFaceActivity, passing each activity result back by hand. The status test gives each new
 * activity a photo-list reply built in the test, delivered through its handler's onComplete, so
 * the screen is chosen from statuses the test picks. shown returns the visible fragment, and every
 * wait compares it with an expected class.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taltevo.aclink.rest.aclink.FaceRecognitionPhotoDTO;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRequest;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserResponse;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse;
import com.taltevo.android.AppTestSupport;
import com.taltevo.android.R;
import com.taltevo.android.vendor.module.aclink.AclinkHandler;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.Stash;
import com.taltevo.stub.server.RestStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.taltevo.android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The face photo status screen: the screen chosen by the first photo's status, retake and delete. */
@RunWith(RobolectricTestRunner.class)
public class FaceStatusTest {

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
        // Only the app needs stopping, because these tests register no simulated door.
        AppTestSupport.stopApp();
    }

    @Test
    public void theSeededPhotoIsShownRetakenAndDeleted() {
        AccessControlFaceStatusActivity activity = open();
        // The label "上传时间:" is five characters long, so a length above 5 means the upload time has
        // been filled in after the fragment became visible.
        waitFor(() -> shown(activity) instanceof AccessControlFaceStatusFragment1
                && text(activity, R.id.tv_upload_time).length() > 5);
        // Two photos: the older one is the photo in use.
        assertEquals("上传时间:" + DateUtils.changeDate2String3(new Date(1715000000000L)), text(activity, R.id.tv_upload_time));

        // tv_delete shows a bottom dialog, and the latest dialog is taken to be that one.
        activity.findViewById(R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup items = dialog.findViewById(R.id.bottom_dialog_items);
        // Child 1 of bottom_dialog_items is the one tapped. A change in the dialog's item order
        // would make this tap a different choice.
        items.getChildAt(1).performClick();
        // The door devices still hold the photo: it waits for them to delete it.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AccessControlFaceStatusFragmentApplyDelete));

        // A new activity reloads the photo list. It still shows AccessControlFaceStatusFragment1
        // because the delete is waiting on the doors.
        AccessControlFaceStatusActivity again = open();
        waitFor(() -> shown(again) instanceof AccessControlFaceStatusFragment1);
        again.findViewById(R.id.tv_retake).performClick();
        // The retake launch is only recorded, not run, and it must use request code 18.
        ShadowActivity.IntentForResult retake = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(18, retake.requestCode);
        // ShotFaceActivity is built from the exact intent the status screen tried to start, so it
        // sees the extras the retake passes.
        ShotFaceActivity shot = Robolectric.buildActivity(ShotFaceActivity.class, retake.intent).setup().get();
        // An 8×8 bitmap under "data" is the shot result. Its pixels are never checked.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The result answers whatever ShotFaceActivity itself started for result, and
        // ShotFaceActivity must then finish on its own.
        shadowOf(shot).receiveResult(shadowOf(shot).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo);
        waitFor(shot::isFinishing);
        // The status screen gets RESULT_OK with no data. The wait below requires it to move to
        // AccessControlFaceStatusFragment2 from that alone.
        shadowOf(again).receiveResult(retake.intent, Activity.RESULT_OK, null);
        waitFor(() -> shown(again) instanceof AccessControlFaceStatusFragment2);
    }

    @Test
    public void theFirstPhotosStatusChoosesTheScreen() {
        // Statuses are listed newest first. An empty list and status "0" both expect the base
        // fragment, while "3" and "4" share AccessControlFaceStatusFragment4.
        assertScreen("", AccessControlFaceStatusFragment.class);
        assertScreen("0", AccessControlFaceStatusFragment.class);
        assertScreen("1", AccessControlFaceStatusFragment1.class);
        assertScreen("2", AccessControlFaceStatusFragment2.class);
        assertScreen("3", AccessControlFaceStatusFragment4.class);
        assertScreen("4", AccessControlFaceStatusFragment4.class);
        assertScreen("5", AccessControlFaceStatusFragment5.class);
        // A failed photo whose retake is still being checked: the failure page, not a blank one.
        assertScreen("3,2", AccessControlFaceStatusFragment4.class);
        // A failed new photo beside a valid one: told once, then the valid one is shown.
        Stash.put("is_i_know", false);
        // The Stash flag "is_i_know" decides this list. False gives
        // AccessControlFaceStatusFragment3, and true gives AccessControlFaceStatusFragment1 for
        // the same statuses.
        assertScreen("3,1", AccessControlFaceStatusFragment3.class);
        Stash.put("is_i_know", true);
        assertScreen("3,1", AccessControlFaceStatusFragment1.class);
    }

    /** Hands the screen a photo list of these statuses, newest first, once its own list is in. */
    private static void assertScreen(String statuses, Class<? extends Fragment> expected) {
        // Waiting until a fragment is shown lets the activity's own first reply land first, so the
        // reply built here comes last and decides the screen.
        AccessControlFaceStatusActivity activity = open();
        waitFor(() -> shown(activity) != null);
        List<FaceRecognitionPhotoDTO> photos = new ArrayList<>();
        // An empty string gives no photos, because "".split(",") yields one empty element that
        // Byte.valueOf would reject with NumberFormatException.
        for (String status : statuses.isEmpty() ? new String[0] : statuses.split(",")) {
            FaceRecognitionPhotoDTO photo = new FaceRecognitionPhotoDTO();
            photo.setStatus(Byte.valueOf(status));
            photos.add(photo);
        }
        ListFacialRecognitionPhotoByUserResponse list = new ListFacialRecognitionPhotoByUserResponse();
        list.setListPhoto(photos);
        ListFacialRecognitionPhotoByUserRestResponse reply = new ListFacialRecognitionPhotoByUserRestResponse();
        reply.setResponse(list);
        ListFacialRecognitionPhotoByUserRequest request = new ListFacialRecognitionPhotoByUserRequest(activity);
        // The request's id is what marks this reply as the answer to the photo-list call.
        request.setId(AclinkHandler.LIST_FACIAL_RECOGNITION_PHOTO_BY_USER);
        // Called straight on the test thread, which is Robolectric's main thread, so no server
        // round-trip takes part.
        activity.mHandler.onComplete(request, reply);
        // Compares classes exactly, so a subclass of the expected fragment does not match.
        waitFor(() -> shown(activity) != null && shown(activity).getClass() == expected);
    }

    private static AccessControlFaceStatusActivity open() {
        return Robolectric.buildActivity(AccessControlFaceStatusActivity.class).setup().get();
    }

    /** The fragment on screen (the added one not hidden), or null. */
    private static Fragment shown(AccessControlFaceStatusActivity activity) {
        // Returns the first visible fragment in the manager's order. It returns null while none is
        // added or all are hidden.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
