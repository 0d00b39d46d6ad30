package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * Carries the signed-in user in its public response field.
 */
public class GetUserInfoRestResponse extends RestResponseBase {

    public UserInfo response;

    public UserInfo getResponse() {
        return response;
    }
}
