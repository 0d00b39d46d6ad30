package com.taltevo.aclink.rest.aclink;

/**
 * Asks for the doors of a door group (a key's doorId).
 */
public class ListDoorAccessByGroupIdCommand {

    private Long groupId;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
