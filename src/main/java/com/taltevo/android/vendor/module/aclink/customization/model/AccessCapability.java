/*
 * Holds the door-opening features of one route as int fields with plain getters and setters.
 * Nothing here checks their values. Every field, appId included, reads 0 until it is set.
 */
package com.taltevo.android.vendor.module.aclink.customization.model;

/**
 * The door-access abilities a route grants, cached as JSON: each flag is 1 when that way of opening is offered.
 */
public class AccessCapability {

    /**
     * The flags are ints rather than booleans, so a value other than 0 or 1 can be stored. An
     * unset flag reads 0, meaning not offered.
     */
    private int isSupportSmart;
    private int isSupportQR;
    private int isShowMyKey;
    private int isHighlight;
    private int isSupportLongRange;
    private int isSupportFace;
    private int isSupportCode;
    /**
     * An identifier, not a flag, even though it sits among the flags.
     */
    private int appId;

    public int getIsSupportSmart() {
        return isSupportSmart;
    }

    public void setIsSupportSmart(int isSupportSmart) {
        this.isSupportSmart = isSupportSmart;
    }

    public int getIsSupportQR() {
        return isSupportQR;
    }

    public void setIsSupportQR(int isSupportQR) {
        this.isSupportQR = isSupportQR;
    }

    public int getIsShowMyKey() {
        return isShowMyKey;
    }

    public void setIsShowMyKey(int isShowMyKey) {
        this.isShowMyKey = isShowMyKey;
    }

    public int getIsHighlight() {
        return isHighlight;
    }

    public void setIsHighlight(int isHighlight) {
        this.isHighlight = isHighlight;
    }

    public int getIsSupportLongRange() {
        return isSupportLongRange;
    }

    public void setIsSupportLongRange(int isSupportLongRange) {
        this.isSupportLongRange = isSupportLongRange;
    }

    public int getIsSupportFace() {
        return isSupportFace;
    }

    public void setIsSupportFace(int isSupportFace) {
        this.isSupportFace = isSupportFace;
    }

    public int getIsSupportCode() {
        return isSupportCode;
    }

    public void setIsSupportCode(int isSupportCode) {
        this.isSupportCode = isSupportCode;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

}
