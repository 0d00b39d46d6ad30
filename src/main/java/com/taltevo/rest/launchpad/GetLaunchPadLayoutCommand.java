package com.taltevo.rest.launchpad;

/**
 * Asks for a launchpad layout of a community; layoutId 0 asks for the community's default one.
 */
public class GetLaunchPadLayoutCommand {

    private Long layoutId;
    private Long communityId;
    private Integer type;

    public void setLayoutId(Long layoutId) {
        this.layoutId = layoutId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
