package com.taltevo.rest.forum;

/**
 * Asks for the kinds of post the user may write under a forum entry.
 */
public class ListForumServiceTypesCommand {

    private Long forumEntryId;

    public void setForumEntryId(Long forumEntryId) {
        this.forumEntryId = forumEntryId;
    }
}
