/*
 * Builds the switch call for exception warnings from an OpenExceptionWarningCommand, which the
 * constructor passes to RestRequestBase; the reply is read as a plain StringRestResponse rather
 * than a typed one.
 */
package com.taltevo.aclink.rest.aclink.monitor;

import android.content.Context;

import com.taltevo.aclink.rest.aclink.OpenExceptionWarningCommand;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;

public final class SwitchExceptionWarningRequest extends RestRequestBase {
    
    public SwitchExceptionWarningRequest(Context context, OpenExceptionWarningCommand cmd) {
    super(context, cmd);

     setApi("/aclink/monitor/switchExceptionWarning");
     setResponseClazz(StringRestResponse.class);
    }

}
