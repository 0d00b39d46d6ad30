/*
 * One record in an AclinkLogCreateCommand batch; every field is a public boxed value, so any field
 * left unset stays null, and each setter only stores its argument.
 */
package com.taltevo.rest.aclink;

/**
 * One door-open event the phone reports: how (eventType), when, which door and key, and who.
 */
public class AclinkLogItem {

    public Byte eventType;
    /**
     * A plain Long, not a Date, so GsonHelper's date adapter does not apply and whatever number is
     * set goes into the JSON as is.
     */
    public Long logTime;
    public Integer namespaceId;
    public Long doorId;
    public Long authId;
    public Long userId;
    public Long keyId;
    public String remark;

    public void setEventType(Byte eventType) {
        this.eventType = eventType;
    }

    public void setLogTime(Long logTime) {
        this.logTime = logTime;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public void setAuthId(Long authId) {
        this.authId = authId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
