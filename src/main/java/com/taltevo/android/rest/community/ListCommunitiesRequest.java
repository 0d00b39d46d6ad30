/*
 * Lists communities from /community/listCommunities; it is built from the context alone, with no
 * command, and its reply is parsed as a ListCommunitiesRestResponse.
 */
package com.taltevo.android.rest.community;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.community.ListCommunitiesRestResponse;

/**
 * Lists the communities the user can switch to.
 */
public class ListCommunitiesRequest extends RestRequestBase {

    public ListCommunitiesRequest(Context context) {
        super(context);
        setApi("/community/listCommunities");
        setResponseClazz(ListCommunitiesRestResponse.class);
    }
}
