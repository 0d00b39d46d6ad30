package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

public class DeletePhotoByIdRequest extends RestRequestBase {

    public DeletePhotoByIdRequest(Context context, DeletePhotoByIdCommand cmd) {
        super(context, cmd);
        setApi("/aclink/deletePhotoById");
        setResponseClazz(RestResponseBase.class);
    }
}
