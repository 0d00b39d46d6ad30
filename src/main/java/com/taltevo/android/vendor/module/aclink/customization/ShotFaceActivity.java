/*
 * Starts the system camera with ACTION_IMAGE_CAPTURE as soon as it is created and takes the
 * thumbnail Bitmap that comes back. It compresses the Bitmap to JPEG and sends it, as a base64
 * data URI, in a SetFacialRecognitionPhotoRequest whose callbacks are this activity. Progress
 * shows from sending until onRestComplete or onRestError, and both of those end the activity.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import com.taltevo.aclink.rest.aclink.SetFacialRecognitionPhotoCommand;
import com.taltevo.aclink.rest.aclink.SetFacialRecognitionPhotoRequest;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

import java.io.ByteArrayOutputStream;

/**
 * Takes a face photo with the camera app and uploads it as the user's face photo. Finishes with
 * RESULT_OK once the server has it; backing out of the camera or a failed upload finishes without.
 */
public class ShotFaceActivity extends BaseFragmentActivity implements RestCallback {

    private static final int REQUEST_CAPTURE = 1;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, ShotFaceActivity.class));
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException.
     */
    public static void actionActivityForResult(Context context, int requestCode) {
        ((Activity) context).startActivityForResult(new Intent(context, ShotFaceActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the camera has already been launched and its result still arrives in
        // onActivityResult, so it is not started a second time.
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            // With no camera app installed, the screen ends at once without a result.
            ToastManager.show(this, "没有可用的相机");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // The camera app hands back a small Bitmap in the extra "data" when no output file is given.
        Bitmap photo = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        // Backing out, or a reply without a thumbnail, finishes without setResult, so the caller
        // gets RESULT_CANCELED.
        if (photo == null) {
            finish();
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // JPEG quality is 90 out of 100.
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        SetFacialRecognitionPhotoCommand cmd = new SetFacialRecognitionPhotoCommand();
        // NO_WRAP keeps the base64 text on one line, so the data URI has no line breaks.
        cmd.setImgUrl("data:image/jpeg;base64," + Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        SetFacialRecognitionPhotoRequest request = new SetFacialRecognitionPhotoRequest(this, cmd);
        request.setRestCallback(this);
        showProgress("上传中");
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        // Any completed call counts as an upload, and the caller gets RESULT_OK.
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        hideProgress();
        // No result is set, so the caller sees RESULT_CANCELED.
        ToastManager.show(this, "上传失败，请重新拍摄");
        finish();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
