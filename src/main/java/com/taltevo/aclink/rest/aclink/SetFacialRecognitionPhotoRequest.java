package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Uploads the current user's face photo; it then waits for checking (status CHECKING).
 */
public class SetFacialRecognitionPhotoRequest extends RestRequestBase {

    public SetFacialRecognitionPhotoRequest(Context context, SetFacialRecognitionPhotoCommand cmd) {
        super(context, cmd);
        setApi(AclinkApiConstants.ACLINK_SETFACIALRECOGNITIONPHOTO_URL);
    }
}
