/*
 * Builds the Weigen config call from a BaseWeigenCommand, with ConfigWeigenRestResponse set as the
 * response class.
 */
package com.taltevo.aclink.rest.aclink.weigen;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

public final class ConfigWeigenRequest extends RestRequestBase {
    
    public ConfigWeigenRequest(Context context, BaseWeigenCommand cmd) {
    super(context, cmd);

     setApi("/aclink/configWeigen");
     setResponseClazz(ConfigWeigenRestResponse.class);
    }

}
