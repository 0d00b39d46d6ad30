/*
 * Builds the local-camera listing call: the context and ListLocalCamerasCommand go to
 * RestRequestBase, then the constructor sets the endpoint path and ListLocalCamerasRestResponse as
 * response class.
 */
package com.taltevo.aclink.rest.aclink.monitor;

import android.content.Context;

import com.taltevo.aclink.rest.aclink.ListLocalCamerasCommand;
import com.taltevo.aclink.rest.aclink.ListLocalCamerasRestResponse;
import com.taltevo.android.volley.vendor.RestRequestBase;

public final class ListLocalCamerasRequest extends RestRequestBase {
    
    public ListLocalCamerasRequest(Context context, ListLocalCamerasCommand cmd) {
    super(context, cmd);

     setApi("/aclink/monitor/listLocalCameras");
     setResponseClazz(ListLocalCamerasRestResponse.class);
    }

}
