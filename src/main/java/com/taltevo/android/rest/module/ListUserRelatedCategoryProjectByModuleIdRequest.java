/*
 * Builds the request that sends a ListUserRelatedProjectByModuleCommand to
 * /acl/listUserRelatedCategoryProjectByModuleId and reads the reply as a
 * ListUserRelatedProjectByMenuIdRestResponse; RestRequestBase does the sending and parsing.
 */
package com.taltevo.android.rest.module;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.acl.ListUserRelatedProjectByMenuIdRestResponse;
import com.taltevo.rest.module.ListUserRelatedProjectByModuleCommand;

public class ListUserRelatedCategoryProjectByModuleIdRequest extends RestRequestBase {

    public ListUserRelatedCategoryProjectByModuleIdRequest(Context context, ListUserRelatedProjectByModuleCommand cmd) {
        super(context, cmd);
        setApi("/acl/listUserRelatedCategoryProjectByModuleId");
        setResponseClazz(ListUserRelatedProjectByMenuIdRestResponse.class);
    }
}
