/*
 * Fetches launch pad items for the given command from /launchpad/listLaunchPadItems; the reply is
 * parsed as a ListLaunchPadItemsRestResponse for the caller's callback.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchpad.ListLaunchPadItemsCommand;
import com.taltevo.rest.launchpad.ListLaunchPadItemsRestResponse;

public class ListLaunchPadItemsRequest extends RestRequestBase {

    public ListLaunchPadItemsRequest(Context context, ListLaunchPadItemsCommand cmd) {
        super(context, cmd);
        setApi("/launchpad/listLaunchPadItems");
        setResponseClazz(ListLaunchPadItemsRestResponse.class);
    }
}
