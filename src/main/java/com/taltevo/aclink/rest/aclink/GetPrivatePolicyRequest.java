package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;

/**
 * The URL of the face privacy policy (StringRestResponse; empty when there is none).
 */
public class GetPrivatePolicyRequest extends RestRequestBase {

    public GetPrivatePolicyRequest(Context context, GetPrivatePolicyCommand cmd) {
        super(context, cmd);
        setApi(AclinkApiConstants.ACLINK_GETPRIVATEPOLICY_URL);
        setResponseClazz(StringRestResponse.class);
    }
}
