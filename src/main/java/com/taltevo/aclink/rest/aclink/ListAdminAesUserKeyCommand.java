package com.taltevo.aclink.rest.aclink;

/**
 * Asks for a page of the user's keys from pageAnchor on (null: the first page), only those with remote opening when rightRemote is 1.
 */
public class ListAdminAesUserKeyCommand {

    public Byte rightRemote;
    public Long pageAnchor;
    public Integer pageSize;

    public void setRightRemote(Byte rightRemote) {
        this.rightRemote = rightRemote;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
