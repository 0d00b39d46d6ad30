package com.taltevo.rest.community;

/**
 * A community the user can switch to.
 */
public class CommunityDTO {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
