package com.taltevo.aclink.rest.aclink;

/**
 * Asks for the user's door passwords from pageAnchor on (null: the first page).
 */
public class ListDoorAccessPasswordsCommand {

    public Long pageAnchor;

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
