package com.taltevo.android.vendor.module.aclink.admin.statistics.event;

import com.taltevo.aclink.rest.aclink.DoorAccessDTO;

/**
 * A door picked for a statistics page, and the page position it was picked for.
 */
public final class ChooseAcEvent {

    private DoorAccessDTO doorAccessDTO;
    private Integer position = 0;

    public DoorAccessDTO getDoorAccessDTO() {
        return doorAccessDTO;
    }

    public void setDoorAccessDTO(DoorAccessDTO doorAccessDTO) {
        this.doorAccessDTO = doorAccessDTO;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
