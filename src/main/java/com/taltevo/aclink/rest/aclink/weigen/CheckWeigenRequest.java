/*
 * Builds the Weigen check call from a BaseWeigenCommand, with CheckWeigenRestResponse set as the
 * response class.
 */
package com.taltevo.aclink.rest.aclink.weigen;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

public final class CheckWeigenRequest extends RestRequestBase {
    
    public CheckWeigenRequest(Context context, BaseWeigenCommand cmd) {
    super(context, cmd);

     setApi("/aclink/checkWeigen");
     setResponseClazz(CheckWeigenRestResponse.class);
    }

}
