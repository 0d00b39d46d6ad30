/*
 * Body of a visitor grant, held in public fields with getters and setters. The caller fills these
 * fields and passes the command to CreateDoorVisitorRequest, and nothing here checks that they
 * agree with each other.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * Grants a visitor a temporary key to a door, for a number of days or of openings, with the form's custom fields.
 */
public class CreateDoorVisitorCommand {

    /**
     * The door is named twice, by hardwareId and by doorId, and both are sent exactly as they were
     * set.
     */
    public String hardwareId;

    public Long doorId;

    public String userName;

    public String phone;

    /**
     * A byte flag that chooses how the grant is limited: by authCount openings or by authDays
     * days.
     */
    public Byte isAuthByCount;

    /**
     * Integer, so it can be left null when the grant is limited by count instead of days.
     */
    public Integer authDays;

    public Integer authCount;

    /**
     * The values of the form's custom fields, carried as one string rather than as a list.
     */
    public String customFields;

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Byte getIsAuthByCount() {
        return isAuthByCount;
    }

    public void setIsAuthByCount(Byte isAuthByCount) {
        this.isAuthByCount = isAuthByCount;
    }

    public Integer getAuthDays() {
        return authDays;
    }

    public void setAuthDays(Integer authDays) {
        this.authDays = authDays;
    }

    public Integer getAuthCount() {
        return authCount;
    }

    public void setAuthCount(Integer authCount) {
        this.authCount = authCount;
    }

    public String getCustomFields() {
        return customFields;
    }

    public void setCustomFields(String customFields) {
        this.customFields = customFields;
    }
}
