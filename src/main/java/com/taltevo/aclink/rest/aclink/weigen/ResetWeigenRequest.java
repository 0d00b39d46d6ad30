/*
 * Builds the Weigen reset call, which takes no command: only the context reaches RestRequestBase,
 * and the reply is a StringRestResponse.
 */
package com.taltevo.aclink.rest.aclink.weigen;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;

public final class ResetWeigenRequest extends RestRequestBase {
    
    public ResetWeigenRequest(Context context) {
    super(context);

     setApi("/aclink/resetWeigen");
     setResponseClazz(StringRestResponse.class);
    }

}
