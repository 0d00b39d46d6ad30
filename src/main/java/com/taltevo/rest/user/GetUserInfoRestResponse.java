package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * Carries the user (the signed-in one, or the one asked for by id) in its public response field.
 */
public class GetUserInfoRestResponse extends RestResponseBase {

    public UserInfo response;

    public UserInfo getResponse() {
        return response;
    }
}
