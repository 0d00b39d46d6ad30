/*
 * Posts a DeletePhotoByIdCommand to the single-photo delete path and reads a one-byte reply code.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

public class DeletePhotoByIdRequest extends RestRequestBase {

    public DeletePhotoByIdRequest(Context context, DeletePhotoByIdCommand cmd) {
        super(context, cmd);
        // A literal path rather than an AclinkApiConstants entry.
        setApi("/aclink/deletePhotoById");
        setResponseClazz(ByteRestResponse.class);
    }
}
