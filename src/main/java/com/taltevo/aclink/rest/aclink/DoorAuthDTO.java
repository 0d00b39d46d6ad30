/*
 * Holds one user's authorisation for one door as the server sends it: ids of the door, the user,
 * the approver and the owner, display strings, status and type bytes, the validity window and the
 * door password pair. Every field is public, so the accessors are a convenience, not the only way
 * in.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * A door authorisation of a user: the door, who granted it, its type and validity, and its door password (newCode, and oldCode while a new one syncs).
 */
public class DoorAuthDTO {

    public Long id;
    public Long doorId;
    /**
     * userId, approveUserId, ownerId, ownerType, phone and rightOpen have setters only, and
     * doorName, hardwareId and description have getters only; for the missing direction, use the
     * public field directly.
     */
    public Long userId;
    public Long approveUserId;
    public Long ownerId;
    /**
     * When it holds a DoorAccessOwnerType code, 0 is COMMUNITY and 1 is ENTERPRISE.
     */
    public Byte ownerType;
    public String ownerName;
    public String doorName;
    public String hardwareId;
    public String nickname;
    public String phone;
    /**
     * When it holds a DoorAuthStatus code, 0 is INVALID and 1 is VALID; a null status matches
     * neither.
     */
    public Byte status;
    /**
     * When it holds a DoorAuthType code, 0 is FOREVER and 1 is TEMPERATE.
     */
    public Byte authType;
    public Byte rightOpen;
    /**
     * Both ends of the window are boxed, so either may be null; check before unboxing.
     */
    public Long validFromMs;
    public Long validEndMs;
    public String newCode;
    public String oldCode;
    public Byte codeStatus;
    public String description;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setApproveUserId(Long approveUserId) {
        this.approveUserId = approveUserId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getDoorName() {
        return doorName;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getAuthType() {
        return authType;
    }

    public void setAuthType(Byte authType) {
        this.authType = authType;
    }

    public void setRightOpen(Byte rightOpen) {
        this.rightOpen = rightOpen;
    }

    public Long getValidFromMs() {
        return validFromMs;
    }

    public void setValidFromMs(Long validFromMs) {
        this.validFromMs = validFromMs;
    }

    public Long getValidEndMs() {
        return validEndMs;
    }

    public void setValidEndMs(Long validEndMs) {
        this.validEndMs = validEndMs;
    }

    public String getNewCode() {
        return newCode;
    }

    public void setNewCode(String newCode) {
        this.newCode = newCode;
    }

    public String getOldCode() {
        return oldCode;
    }

    public void setOldCode(String oldCode) {
        this.oldCode = oldCode;
    }

    public Byte getCodeStatus() {
        return codeStatus;
    }

    public void setCodeStatus(Byte codeStatus) {
        this.codeStatus = codeStatus;
    }

    public String getDescription() {
        return description;
    }
}
