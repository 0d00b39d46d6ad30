package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The reply of ListCurrentVideoRequest: the owner's cameras as they are now.
 */
public class ListCurrentVideoRestResponse extends RestResponseBase {
    private List<AclinkCameraVideoDTO> response;

    public List<AclinkCameraVideoDTO> getResponse() {
        return response;
    }
}
