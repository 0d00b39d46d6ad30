/*
 * Builds the static-URL Weigen call with no command, only the context, and
 * StaticUrlWeigenRestResponse as the response class.
 */
package com.taltevo.aclink.rest.aclink.weigen;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

public final class StaticUrlWeigenRequest extends RestRequestBase {
    
    public StaticUrlWeigenRequest(Context context) {
    super(context);

     setApi("/aclink/staticUrlWeigen");
     setResponseClazz(StaticUrlWeigenRestResponse.class);
    }

}
