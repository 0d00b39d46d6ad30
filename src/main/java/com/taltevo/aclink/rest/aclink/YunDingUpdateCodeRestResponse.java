package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Carries the outcome of a password update in its public response field.
 */
public class YunDingUpdateCodeRestResponse extends RestResponseBase {

    public YunDingUpdateCodeResponse response;

    public YunDingUpdateCodeResponse getResponse() {
        return response;
    }
}
