package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;

/**
 * The page explaining how a face door is activated.
 */
public class GetActiveIntroUrlRequest extends RestRequestBase {

    public GetActiveIntroUrlRequest(Context context) {
        super(context);
        setApi("/aclink/getActiveIntroUrl");
        setResponseClazz(StringRestResponse.class);
    }
}
