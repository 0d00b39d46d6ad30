/*
 * Builds the exception-warning listing call: the context and ListExceptionWarningCommand go to
 * RestRequestBase, after which the constructor sets the endpoint path and
 * ListExceptionWarningRestResponse as response class.
 */
package com.taltevo.aclink.rest.aclink.monitor;

import android.content.Context;

import com.taltevo.aclink.rest.aclink.ListExceptionWarningCommand;
import com.taltevo.aclink.rest.aclink.ListExceptionWarningRestResponse;
import com.taltevo.android.volley.vendor.RestRequestBase;

public final class ListExceptionWarningRequest extends RestRequestBase {
    
    public ListExceptionWarningRequest(Context context, ListExceptionWarningCommand cmd) {
    super(context, cmd);

     setApi("/aclink/monitor/listExceptionWarning");
     setResponseClazz(ListExceptionWarningRestResponse.class);
    }

}
