package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;

/**
 * Activates a third-party (e.g. Moredian) door from the QR content it showed.
 */
public class ThirdPartActivingRequest extends RestRequestBase {

    public ThirdPartActivingRequest(Context context, ThirdPartActivingCommand cmd) {
        super(context, cmd);
        setApi("/aclink/thirdPartActiving");
        setResponseClazz(StringRestResponse.class);
    }
}
