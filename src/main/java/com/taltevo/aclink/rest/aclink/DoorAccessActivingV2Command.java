/*
 * Request body for activating a door device and binding it to an owner. Its public fields have
 * plain getters and setters. No checks or defaults are applied, so any field the caller does not
 * set is sent as null.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * Activates a door access device and binds it to its owner.
 */
public class DoorAccessActivingV2Command {

    /**
     * The device's hardware id. AesUserKeyDTO keeps a door's Bluetooth MAC under the same field
     * name.
     */
    public String hardwareId;

    public String firwareVer;

    /**
     * Owner-type code, as in AclinkValueOwnerType: 0 for a community and 1 for an enterprise.
     * ownerId then names that community or enterprise.
     */
    public Byte ownerType;

    public Long ownerId;

    /**
     * name and displayName are set separately, and DoorAccessDTO returns both of them for a door.
     */
    public String name;

    public String displayName;

    public Long groupId;

    public String description;

    /**
     * Free-text address, sent alongside addressId. Nothing here keeps the two consistent.
     */
    public String address;

    public Byte communalLevel;

    public Long builidngId;

    public String floorNum;

    public Long addressId;

    /**
     * Integer, unlike the other ids here, which are Long.
     */
    public Integer namespaceId;

    public Long creatorUid;

    /**
     * A Byte, so only values from -128 to 127 fit. A larger int cast into it wraps, so 200 becomes
     * -56.
     */
    public Byte doorNo;

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public String getFirwareVer() {
        return firwareVer;
    }

    public void setFirwareVer(String firwareVer) {
        this.firwareVer = firwareVer;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Byte getCommunalLevel() {
        return communalLevel;
    }

    public void setCommunalLevel(Byte communalLevel) {
        this.communalLevel = communalLevel;
    }

    public Long getBuilidngId() {
        return builidngId;
    }

    public void setBuilidngId(Long builidngId) {
        this.builidngId = builidngId;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(Long creatorUid) {
        this.creatorUid = creatorUid;
    }

    public Byte getDoorNo() {
        return doorNo;
    }

    public void setDoorNo(Byte doorNo) {
        this.doorNo = doorNo;
    }
}
