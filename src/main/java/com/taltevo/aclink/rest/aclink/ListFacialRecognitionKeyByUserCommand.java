package com.taltevo.aclink.rest.aclink;

/**
 * Asks for a page of the user's face-opening keys from pageAnchor on (null: the first page).
 */
public class ListFacialRecognitionKeyByUserCommand {

    public Long pageAnchor;
    public Integer pageSize;

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
