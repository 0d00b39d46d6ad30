package com.taltevo.aclink.rest.aclink;

/**
 * An extra action of a key (such as the hotline to call), with its content.
 */
public class AclinkKeyExtraActionsDTO {

    public Byte extraActionType;

    public String extraActionContent;

    public Byte getExtraActionType() {
        return extraActionType;
    }

    public void setExtraActionType(Byte extraActionType) {
        this.extraActionType = extraActionType;
    }

    public String getExtraActionContent() {
        return extraActionContent;
    }

    public void setExtraActionContent(String extraActionContent) {
        this.extraActionContent = extraActionContent;
    }
}
