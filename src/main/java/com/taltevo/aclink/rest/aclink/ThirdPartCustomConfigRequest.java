package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * Asks for a third-party door's config code (生成激活码) from the QR content it showed.
 */
public class ThirdPartCustomConfigRequest extends RestRequestBase {

    public ThirdPartCustomConfigRequest(Context context, ThirdPartCustomConfigCommand cmd) {
        super(context, cmd);
        setApi("/aclink/thirdPartCustomConfig");
        setResponseClazz(ThirdPartCustomConfigRestResponse.class);
    }
}
