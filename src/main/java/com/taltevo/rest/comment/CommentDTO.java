/*
 * A comment's author nickname, text and attachments, with getters only and no setters, so the
 * fields keep the values they were read with.
 */
package com.taltevo.rest.comment;

import java.util.List;

/**
 * A comment on a post.
 */
public class CommentDTO {

    private String creatorNickName;
    private String content;
    private List<Object> attachments;

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public String getContent() {
        return content;
    }

    public List<Object> getAttachments() {
        return attachments;
    }
}
