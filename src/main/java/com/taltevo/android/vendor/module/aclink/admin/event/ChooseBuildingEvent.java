/*
 * Passes a chosen building's name, id and floorNum to receivers; the fields are public and can be
 * changed after construction.
 */
package com.taltevo.android.vendor.module.aclink.admin.event;

/**
 * 选择楼栋
 */
public class ChooseBuildingEvent {

    public String   buildingName;
    public long     buildingId;
    public long     floorNum;

    public ChooseBuildingEvent(String buildingName, long buildingId, long floorNum) {
        this.buildingName = buildingName;
        this.buildingId = buildingId;
        this.floorNum = floorNum;
    }
}
