/*
 * Checks the face capture screen's two outcomes from the camera request it starts on creation. If
 * the camera returns RESULT_OK with a bitmap, the screen finishes with RESULT_OK after its
 * asynchronous work. If the camera is cancelled, it finishes straight away without RESULT_OK.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.taltevo.android.AppTestSupport;
import com.taltevo.stub.server.RestStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShotFaceActivityTest {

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
    public void takesAPhotoUploadsItAndReturnsOkButNotWhenTheCameraIsLeft() {
        ShotFaceActivity activity = Robolectric.buildActivity(ShotFaceActivity.class).setup().get();
        // The first activity started for a result is expected to be the camera request.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // An 8x8 bitmap under the "data" extra, which is where ACTION_IMAGE_CAPTURE returns its
        // thumbnail.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        // The finish comes after asynchronous work on the photo, so it is polled instead of
        // asserted at once.
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        ShotFaceActivity left = Robolectric.buildActivity(ShotFaceActivity.class).setup().get();
        // The cancelled result is delivered with no data Intent.
        shadowOf(left).receiveResult(shadowOf(left).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Asserted without waiting, so the cancel path has to finish inside the result callback
        // itself.
        assertTrue(left.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(left).getResultCode());
    }
}
