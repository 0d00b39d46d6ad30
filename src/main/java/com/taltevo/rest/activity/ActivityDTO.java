package com.taltevo.rest.activity;

/**
 * The activity a post embeds (as the post's embeddedJson).
 */
public class ActivityDTO {

    private Integer enrollUserCount;

    public Integer getEnrollUserCount() {
        return enrollUserCount;
    }
}
