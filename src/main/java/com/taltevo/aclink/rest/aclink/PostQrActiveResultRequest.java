/*
 * Sends a PostQrActiveResultCommand to the activation result path and types the reply as
 * StringRestResponse, a plain string reply rather than a response class of its own.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;

/**
 * Reports what a door answered to its activation QR.
 */
public class PostQrActiveResultRequest extends RestRequestBase {

    public PostQrActiveResultRequest(Context context, PostQrActiveResultCommand cmd) {
        super(context, cmd);
        setApi("/aclink/postQrActiveResult");
        setResponseClazz(StringRestResponse.class);
    }
}
