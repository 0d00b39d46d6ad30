/*
 * Sends the ordered list of auth ids to the pin path; unlike most requests here, it names no
 * response class.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Saves the user's pinned keys.
 */
public class SetTopKeyListRequest extends RestRequestBase {

    public SetTopKeyListRequest(Context context, SetTopKeyListCommand cmd) {
        super(context, cmd);
        setApi(AclinkApiConstants.ACLINK_SETTOPKEYLIST_URL);
    }
}
