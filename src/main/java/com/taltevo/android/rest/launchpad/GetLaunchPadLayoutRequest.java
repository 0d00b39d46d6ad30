/*
 * Fetches the launch pad layout the command describes from /launchpad/getLaunchPadLayout; the
 * reply is parsed as a GetLaunchPadLayoutRestResponse for the caller's callback.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchpad.GetLaunchPadLayoutCommand;
import com.taltevo.rest.launchpad.GetLaunchPadLayoutRestResponse;

public class GetLaunchPadLayoutRequest extends RestRequestBase {

    public GetLaunchPadLayoutRequest(Context context, GetLaunchPadLayoutCommand cmd) {
        super(context, cmd);
        setApi("/launchpad/getLaunchPadLayout");
        setResponseClazz(GetLaunchPadLayoutRestResponse.class);
    }
}
