package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Carries a page of the user's keys in its public response field.
 */
public class ListAdminAesUserKeyRestResponse extends RestResponseBase {

    public ListAdminAesUserKeyResponse response;

    public ListAdminAesUserKeyResponse getResponse() {
        return response;
    }
}
