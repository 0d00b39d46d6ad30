/*
 * Holds a work-report message time setting as a time string, a byte type code and a mark string,
 * all nullable and unchecked, with a JSON toString.
 */
package com.taltevo.rest.workReport;

import com.taltevo.util.StringHelper;

public class ReportMsgSettingDTO {

    public String msgTime;
    /**
     * A Byte rather than a byte, so an unset type stays null; its allowed values are not defined
     * in this class.
     */
    public Byte msgTimeType;

    public String msgTimeMark;

    public String getMsgTime() {
        return msgTime;
    }

    public String getMsgTimeMark() {
        return msgTimeMark;
    }

    public Byte getMsgTimeType() {
        return msgTimeType;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgTimeMark(String msgTimeMark) {
        this.msgTimeMark = msgTimeMark;
    }

    public void setMsgTimeType(Byte msgTimeType) {
        this.msgTimeType = msgTimeType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
