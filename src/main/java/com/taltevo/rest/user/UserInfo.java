package com.taltevo.rest.user;

/**
 * The signed-in user.
 */
public class UserInfo {

    private Long id;
    /** The user's organization, and the community the user is in. */
    private Long organizationId;
    private Long communityId;
    private String communityName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public Long getOrganizationId() {
        return organizationId;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }
}
