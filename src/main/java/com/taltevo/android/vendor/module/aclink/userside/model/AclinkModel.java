/*
 * List item wrapping a door authorization and an optional nearby BLE device, tagged with one of
 * four item types for the multi-type adapter. Its natural order puts top items first. It then
 * sorts by higher auth type and stronger signal.
 */
package com.taltevo.android.vendor.module.aclink.userside.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.ble.data.BleDevice;

public class AclinkModel implements Comparable<AclinkModel>, MultiItemEntity {
    public static final int TOP=1;
    public static final int NEAR=2;
    public static final int OTHER=3;
    public static final int TOP_NEAR=4;

    public int itemType;
    public DoorAuthLiteDTO dto;
    public BleDevice bleDevice;

    @Override
    public boolean equals(Object o) {
        // Equality compares only device MAC addresses and reads both bleDevice fields without null
        // checks; other object types fall back to identity.
        if(o instanceof AclinkModel){
            AclinkModel im = (AclinkModel)o;
            return bleDevice.getMac().equals(im.getBleDevice().getMac());
        }
        return super.equals(o);
    }

    public BleDevice getBleDevice() {

        return bleDevice;
    }

    public DoorAuthLiteDTO getDto() {
        return dto;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public void setDto(DoorAuthLiteDTO dto) {
        this.dto = dto;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override public int compareTo(AclinkModel information) {
        if(information!=null) {
            // If either side is TOP, only the top flags are compared: this TOP and the other not
            // gives compare(0, 1) = -1, so this sorts first.
            if(itemType == TOP || information.getItemType() == TOP) {
                return Integer.compare(information.getItemType() == TOP ? 1 : 0, itemType == TOP ? 1 : 0);
            }
            // If this model's auth type, the other's dto or its auth type is null, the result is
            // 0.
            if(dto.getAuthType()!=null && information.getDto()!=null &&information.getDto().getAuthType()!=null) {
                if (dto.getAuthType() == information.getDto().getAuthType()) {
                    if(bleDevice!=null && information.getBleDevice()!=null) {
                        // Larger RSSI sorts first: -50 against -70 returns -1. An item with a
                        // device sorts before one without.
                        if (bleDevice.getRssi() == information.getBleDevice().getRssi()) {
                            return 0;
                        } else if (bleDevice.getRssi() < information.getBleDevice().getRssi()) {
                            return 1;
                        } else if (bleDevice.getRssi() > information.getBleDevice().getRssi()) {
                            return -1;
                        }
                    } else if(bleDevice==null && information.getBleDevice()!=null){
                        return 1;
                    } else if(bleDevice!=null && information.getBleDevice()==null){
                        return -1;
                    }
                    return 0;
                } else if (dto.getAuthType() < information.getDto().getAuthType()) {
                    return 1;
                } else if (dto.getAuthType() > information.getDto().getAuthType()) {
                    return -1;
                }
            }
        }
        return 0;
    }
}
