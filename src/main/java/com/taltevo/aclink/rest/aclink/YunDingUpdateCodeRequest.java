/*
 * Sends a YunDingUpdateCodeCommand, imported from the yunding subpackage, to the yunding update
 * code path; YunDingUpdateCodeRestResponse is the reply type.
 */
package com.taltevo.aclink.rest.aclink;

import android.content.Context;

import com.taltevo.aclink.rest.aclink.yunding.YunDingUpdateCodeCommand;
import com.taltevo.android.volley.vendor.RestRequestBase;

public class YunDingUpdateCodeRequest extends RestRequestBase {

    public YunDingUpdateCodeRequest(Context context, YunDingUpdateCodeCommand cmd) {
        super(context, cmd);
        setApi("/aclink/yunding/updateCode");
        setResponseClazz(YunDingUpdateCodeRestResponse.class);
    }
}
