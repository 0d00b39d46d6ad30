/*
 * Posts a CreateDoorVisitorCommand to the visitor-creation endpoint from AclinkApiConstants. This
 * constructor sets no response class.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Grants a visitor a temporary key.
 */
public class CreateDoorVisitorRequest extends RestRequestBase {

    public CreateDoorVisitorRequest(Context context, CreateDoorVisitorCommand cmd) {
        super(context, cmd);
        setApi(AclinkApiConstants.ACLINK_CREATEDOORVISTOR_URL);
    }
}
