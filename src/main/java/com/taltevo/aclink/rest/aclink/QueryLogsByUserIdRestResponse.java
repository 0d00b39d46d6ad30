/*
 * Holds the AclinkQueryLogResponse payload in a private field reached through its getter and
 * setter; the field stays null until it is set.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * The reply to AclinkQueryLogRequest.
 */
public class QueryLogsByUserIdRestResponse extends RestResponseBase {

    private AclinkQueryLogResponse response;

    public AclinkQueryLogResponse getResponse() {
        return response;
    }

    public void setResponse(AclinkQueryLogResponse response) {
        this.response = response;
    }
}
