/*
 * Sends a DeletePhotoByIdCommand, whose ids list can name several photos, to the batch
 * photo-delete endpoint. This constructor sets no response class.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Deletes face photos by their ids.
 */
public class DeletePhotoByIdsRequest extends RestRequestBase {

    public DeletePhotoByIdsRequest(Context context, DeletePhotoByIdCommand cmd) {
        super(context, cmd);
        setApi(AclinkApiConstants.ACLINK_DELETEPHOTOBYIDS_URL);
    }
}
