/*
 * Holds one access group's DoorAccessGroupDTO together with a default FloorDTO, a WanglongDevice
 * and a near flag. Only the near flag takes part in compareTo, so sorting a list of these moves
 * near entries ahead of the others. The DTO, floor and device fields play no part in ordering.
 */
package com.taltevo.android.vendor.module.aclink.customization.tikong.model;

import com.taltevo.aclink.rest.aclink.DoorAccessGroupDTO;
import com.taltevo.aclink.rest.aclink.FloorDTO;
import com.taltevo.android.vendor.module.aclink.customization.model.WanglongDevice;

import java.io.Serializable;

public class TikongModel implements Comparable<TikongModel>, Serializable {

    public FloorDTO defaultFloor;
    public DoorAccessGroupDTO dto;
    public WanglongDevice nearDevice;
    public boolean isNear;

    public FloorDTO getDefaultFloor() {
        return defaultFloor;
    }

    public DoorAccessGroupDTO getDto() {
        return dto;
    }

    public WanglongDevice getNearDevice() {
        return nearDevice;
    }

    public boolean isNear() {
        return isNear;
    }

    public void setDefaultFloor(FloorDTO defaultFloor) {
        this.defaultFloor = defaultFloor;
    }

    public void setDto(DoorAccessGroupDTO dto) {
        this.dto = dto;
    }

    public void setNear(boolean near) {
        isNear = near;
    }

    public void setNearDevice(WanglongDevice nearDevice) {
        this.nearDevice = nearDevice;
    }

    /**
     * Puts near entries first: returns -1 when only this one is near, and 1 when only o is near. A
     * null argument compares as equal, so it is never moved.
     */
    @Override
    public int compareTo(TikongModel o) {
        if (o == null) {
            return 0;
        }

        if (isNear) {
            // When both entries are near this returns 0, so a stable sort such as Collections.sort
            // keeps their existing relative order.
            return o.isNear ? 0 : -1;
        } else {
            if (o.isNear) {
                return 1;
            }
        }

        // This line is reached only when neither entry is near, so it writes false onto a field
        // that is already false, and the result is 0.
        this.isNear = o.isNear;
        return 0;
    }
}
