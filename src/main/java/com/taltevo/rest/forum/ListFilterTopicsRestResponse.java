package com.taltevo.rest.forum;

import com.taltevo.rest.RestResponseBase;

/**
 * Carries a page of posts in its public response field.
 */
public class ListFilterTopicsRestResponse extends RestResponseBase {

    public ListPostCommandResponse response;

    public ListPostCommandResponse getResponse() {
        return response;
    }
}
