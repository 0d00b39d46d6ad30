package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * Saves which of the user's keys are pinned to the top of the key list, in their order.
 */
public class SetTopKeyListCommand {

    public List<Long> authIds;

    public List<Long> getAuthIds() {
        return authIds;
    }

    public void setAuthIds(List<Long> authIds) {
        this.authIds = authIds;
    }
}
