/*
 * Collects what is needed to activate a third-party door: the owner, the door kind, name and
 * description, location fields (address, group, address id, building, floor) and custom info
 * lines. Only ownerType, ownerId and name have getters; the remaining fields are written through
 * setters alone.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * Activates a third-party door: its owner, kind, name and place, and what its QR code said.
 */
public class ThirdPartActivingCommand {
    /**
     * A Byte owner kind paired with ownerId; ListDoorAccessGroupCommand uses the same pair to pick
     * an owner.
     */
    private Byte ownerType;
    private Long ownerId;
    private Byte doorType;
    private String name;
    private String address;
    private String description;
    private Long groupId;
    private Long addressId;
    /**
     * The field and its setter both use the spelling builidngId, so any rename has to change both
     * together.
     */
    private Long builidngId;
    /**
     * Held as a String, so a floor is passed as text rather than as a number.
     */
    private String floorNum;
    /**
     * The setter stores the caller's list itself, so later changes to that list show up here.
     */
    private List<String> customInfo;

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setDoorType(Byte doorType) {
        this.doorType = doorType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setBuilidngId(Long builidngId) {
        this.builidngId = builidngId;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public void setCustomInfo(List<String> customInfo) {
        this.customInfo = customInfo;
    }
}
