package com.taltevo.rest.forum;

/**
 * Names the post to delete.
 */
public class DeleteTopicCommand {

    private Long topicId;

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }
}
