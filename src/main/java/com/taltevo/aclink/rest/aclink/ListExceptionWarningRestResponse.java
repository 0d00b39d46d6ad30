package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The reply of ListExceptionWarningRequest: the owner's exception warnings, newest first.
 */
public class ListExceptionWarningRestResponse extends RestResponseBase {
    private List<AclinkExceptionDTO> response;

    public List<AclinkExceptionDTO> getResponse() {
        return response;
    }
}
