package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * One page of the user's door keys, and (on the first page of the full list) the keys pinned to the top; a null nextPageAnchor means it is the last page.
 */
public class ListUserAuthResponse {

    public List<DoorAuthLiteDTO> auths;

    public List<DoorAuthLiteDTO> topAuths;

    public Long nextPageAnchor;

    public List<DoorAuthLiteDTO> getAuths() {
        return auths;
    }

    public void setAuths(List<DoorAuthLiteDTO> auths) {
        this.auths = auths;
    }

    public List<DoorAuthLiteDTO> getTopAuths() {
        return topAuths;
    }

    public void setTopAuths(List<DoorAuthLiteDTO> topAuths) {
        this.topAuths = topAuths;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
