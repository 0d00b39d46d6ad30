package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * One page of the user's door keys; a null nextPageAnchor means it is the last page.
 */
public class ListUserAuthResponse {

    public List<DoorAuthLiteDTO> auths;

    public Long nextPageAnchor;

    public List<DoorAuthLiteDTO> getAuths() {
        return auths;
    }

    public void setAuths(List<DoorAuthLiteDTO> auths) {
        this.auths = auths;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
