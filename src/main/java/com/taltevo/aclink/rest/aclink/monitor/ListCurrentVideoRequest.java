/*
 * Builds the current-video listing call: the context and ListCurrentVideoCommand go to
 * RestRequestBase, then the constructor sets the monitor endpoint path and
 * ListCurrentVideoRestResponse as response class.
 */
package com.taltevo.aclink.rest.aclink.monitor;

import android.content.Context;

import com.taltevo.aclink.rest.aclink.ListCurrentVideoCommand;
import com.taltevo.aclink.rest.aclink.ListCurrentVideoRestResponse;
import com.taltevo.android.volley.vendor.RestRequestBase;

public final class ListCurrentVideoRequest extends RestRequestBase {
    
    public ListCurrentVideoRequest(Context context, ListCurrentVideoCommand cmd) {
    super(context, cmd);

     setApi("/aclink/monitor/listCurrentVideo");
     setResponseClazz(ListCurrentVideoRestResponse.class);
    }

}
