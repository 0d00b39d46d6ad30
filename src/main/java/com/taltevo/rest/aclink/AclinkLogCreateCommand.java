package com.taltevo.rest.aclink;

import java.util.List;

/**
 * The open events to record, sent in one batch.
 */
public class AclinkLogCreateCommand {

    public List<AclinkLogItem> items;

    public void setItems(List<AclinkLogItem> items) {
        this.items = items;
    }
}
