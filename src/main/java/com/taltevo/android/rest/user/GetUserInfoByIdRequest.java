/*
 * Sends a GetUserInfoByIdCommand to /user/getUserInfoById and parses the answer as
 * GetUserInfoRestResponse, the same type GetUserInfoRequest reads for the signed-in user.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserInfoByIdCommand;
import com.taltevo.rest.user.GetUserInfoRestResponse;

/**
 * Asks for a user by id: its name and avatar.
 */
public class GetUserInfoByIdRequest extends RestRequestBase {

    public GetUserInfoByIdRequest(Context context, GetUserInfoByIdCommand cmd) {
        super(context, cmd);
        setApi("/user/getUserInfoById");
        setResponseClazz(GetUserInfoRestResponse.class);
    }
}
