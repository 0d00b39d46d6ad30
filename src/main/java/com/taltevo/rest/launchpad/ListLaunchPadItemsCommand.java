package com.taltevo.rest.launchpad;

/**
 * Asks for the items of a launchpad layout in a community.
 */
public class ListLaunchPadItemsCommand {

    private Long layoutId;
    private Long communityId;

    public void setLayoutId(Long layoutId) {
        this.layoutId = layoutId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }
}
