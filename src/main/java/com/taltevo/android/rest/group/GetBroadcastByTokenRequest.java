/*
 * Looks up a group broadcast by the token in the command through /group/getBroadcastByToken; the
 * reply is parsed as a GetBroadcastByTokenRestResponse.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.GetBroadcastByTokenCommand;
import com.taltevo.rest.group.GetBroadcastByTokenRestResponse;

public class GetBroadcastByTokenRequest extends RestRequestBase {

    public GetBroadcastByTokenRequest(Context context, GetBroadcastByTokenCommand cmd) {
        super(context, cmd);
        setApi("/group/getBroadcastByToken");
        setResponseClazz(GetBroadcastByTokenRestResponse.class);
    }
}
