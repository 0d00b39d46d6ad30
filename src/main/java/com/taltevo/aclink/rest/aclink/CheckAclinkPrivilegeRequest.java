package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;

/**
 * Asks whether the user holds a door access privilege; the reply is "true" or "false".
 */
public class CheckAclinkPrivilegeRequest extends RestRequestBase {

    public CheckAclinkPrivilegeRequest(Context context, CheckAclinkPrivilegeCommand cmd) {
        super(context, cmd);
        setApi(AclinkApiConstants.ACLINK_CHECKACLINKPRIVILEGE_URL);
        setResponseClazz(StringRestResponse.class);
    }
}
