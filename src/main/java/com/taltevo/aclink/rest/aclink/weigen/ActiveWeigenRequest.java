/*
 * Builds the Weigen activation call from a DoorAccessActivingV2Command, passed with the context to
 * RestRequestBase; the reply is read as a StringRestResponse.
 */
package com.taltevo.aclink.rest.aclink.weigen;

import android.content.Context;

import com.taltevo.aclink.rest.aclink.DoorAccessActivingV2Command;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;

public final class ActiveWeigenRequest extends RestRequestBase {
    
    public ActiveWeigenRequest(Context context, DoorAccessActivingV2Command cmd) {
    super(context, cmd);

     setApi("/aclink/activeWeigen");
     setResponseClazz(StringRestResponse.class);
    }

}
