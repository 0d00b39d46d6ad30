/*
 * Holds a work-report validity window as two parallel triples, one for the start and one for the
 * end, each made of a byte type code, a time string and a mark string. No field is checked, so
 * nothing here ensures the end falls after the start.
 */
package com.taltevo.rest.workReport;

import com.taltevo.util.StringHelper;

public class ReportValiditySettingDTO {

    /**
     * Each type is a nullable Byte whose allowed codes are not defined in this class.
     */
    public Byte startType;
    public String startTime;
    public Byte endType;
    public String endTime;

    public String startMark;
    public String endMark;

    public String getEndMark() {
        return endMark;
    }

    public String getEndTime() {
        return endTime;
    }

    public Byte getEndType() {
        return endType;
    }

    public String getStartMark() {
        return startMark;
    }

    public String getStartTime() {
        return startTime;
    }

    public Byte getStartType() {
        return startType;
    }

    public void setEndMark(String endMark) {
        this.endMark = endMark;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndType(Byte endType) {
        this.endType = endType;
    }

    public void setStartMark(String startMark) {
        this.startMark = startMark;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartType(Byte startType) {
        this.startType = startType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
