/*
 * Pairs a FloorDTO with a checked flag kept in the public field isCheck, which starts false until
 * setCheck changes it.
 */
package com.taltevo.android.vendor.module.aclink.customization.tikong.model;

import com.taltevo.aclink.rest.aclink.FloorDTO;

public class FloorDtoCheck {

    public FloorDTO floorDTO;

    public boolean isCheck;

    public FloorDTO getFloorDTO() {
        return floorDTO;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setFloorDTO(FloorDTO floorDTO) {
        this.floorDTO = floorDTO;
    }
}
