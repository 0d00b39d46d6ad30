/*
 * Calls /user/getUserInfo through the context-only RestRequestBase constructor, with no command,
 * and parses the reply as GetUserInfoRestResponse.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserInfoRestResponse;

/**
 * Asks for the signed-in user.
 */
public class GetUserInfoRequest extends RestRequestBase {

    public GetUserInfoRequest(Context context) {
        super(context);
        setApi("/user/getUserInfo");
        setResponseClazz(GetUserInfoRestResponse.class);
    }
}
