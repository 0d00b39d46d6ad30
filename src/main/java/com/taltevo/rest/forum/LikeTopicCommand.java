package com.taltevo.rest.forum;

/**
 * Names the post to like or to stop liking.
 */
public class LikeTopicCommand {

    private Long topicId;

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }
}
