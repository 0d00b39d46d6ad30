package com.taltevo.rest.forum;

/**
 * A kind of post the user may write in the forum.
 */
public class ForumServiceTypeDTO {

    private Long categoryId;
    private String name;

    public Long getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }
}
