/*
 * Plain data holder pairing a FloorDTO with a group id; both fields are public, so the getters and
 * setters are only one of two ways to reach them.
 */
package com.taltevo.android.vendor.module.aclink.customization.tikong.model;

import com.taltevo.aclink.rest.aclink.FloorDTO;

public class DefaultFloor {

    public FloorDTO floorDTO;
    public long groupId;

    public FloorDTO getFloorDTO() {
        return floorDTO;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setFloorDTO(FloorDTO floorDTO) {
        this.floorDTO = floorDTO;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
