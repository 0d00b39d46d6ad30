package com.taltevo.rest.user;

/**
 * A user: the signed-in one, or another by id (name and avatar).
 */
public class UserInfo {

    private Long id;
    private String nickName;
    private String avatarUrl;
    /** The user's organization, and the community the user is in. */
    private Long organizationId;
    private String organizationName;
    private Long communityId;
    private String communityName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }
}
