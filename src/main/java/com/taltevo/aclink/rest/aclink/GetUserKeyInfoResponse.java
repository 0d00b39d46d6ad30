/*
 * Carries everything a key's detail screen needs in one reply: qrInfo for drawing the QR code,
 * codeInfo, a Byte flag for each open method, count and day limits for temporary authorisation,
 * label and value lines, the Bluetooth secret, and lists of form titles and extra actions. Fields
 * are public, and each has a plain getter and setter.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * The detail of a key: its QR key and open code, what ways of opening it allows and the temporary authorisation limits.
 */
public class GetUserKeyInfoResponse {

    /**
     * Its qrDriver goes through DoorAccessDriverType.fromCode, which can return null, before the
     * QR code is drawn.
     */
    public DoorAccessQRKeyDTO qrInfo;

    public DoorAccessCodeDTO codeInfo;

    /**
     * The isSupport flags are boxed Byte and may be null. Put the constant on the left, as in
     * Byte.valueOf(x).equals(flag), so that a null flag gives false instead of a
     * NullPointerException.
     */
    public Byte isSupportBt;

    public Byte isSupportQR;

    public Byte isSupportRemote;

    public Byte isSupportCodeOpen;

    /**
     * This flag stands apart from the limits below; reading maxAuthDay or maxAuthCount does not
     * tell whether temporary authorisation is offered.
     */
    public Byte isSupportTempAuth;

    public Byte isSupportFaceOpen;

    public Byte isAuthByCount;

    /**
     * Boxed Integer; unboxing a null count throws NullPointerException, so check it first.
     */
    public Integer openRemainCount;

    public Integer maxAuthDay;

    public Integer maxAuthCount;

    /**
     * setAuthInfo, setCustomFields and setExtraActions keep the list they are given, not a copy,
     * so later changes to that list show through the getters. Any of the three lists may be null.
     */
    public List<KeyAuthInfoDTO> authInfo;

    public String blueToothSecret;

    public List<AclinkFormTitlesDTO> customFields;

    public List<AclinkKeyExtraActionsDTO> extraActions;

    public DoorAccessQRKeyDTO getQrInfo() {
        return qrInfo;
    }

    public void setQrInfo(DoorAccessQRKeyDTO qrInfo) {
        this.qrInfo = qrInfo;
    }

    public DoorAccessCodeDTO getCodeInfo() {
        return codeInfo;
    }

    public void setCodeInfo(DoorAccessCodeDTO codeInfo) {
        this.codeInfo = codeInfo;
    }

    public Byte getIsSupportBt() {
        return isSupportBt;
    }

    public void setIsSupportBt(Byte isSupportBt) {
        this.isSupportBt = isSupportBt;
    }

    public Byte getIsSupportQR() {
        return isSupportQR;
    }

    public void setIsSupportQR(Byte isSupportQR) {
        this.isSupportQR = isSupportQR;
    }

    public Byte getIsSupportRemote() {
        return isSupportRemote;
    }

    public void setIsSupportRemote(Byte isSupportRemote) {
        this.isSupportRemote = isSupportRemote;
    }

    public Byte getIsSupportCodeOpen() {
        return isSupportCodeOpen;
    }

    public void setIsSupportCodeOpen(Byte isSupportCodeOpen) {
        this.isSupportCodeOpen = isSupportCodeOpen;
    }

    public Byte getIsSupportTempAuth() {
        return isSupportTempAuth;
    }

    public void setIsSupportTempAuth(Byte isSupportTempAuth) {
        this.isSupportTempAuth = isSupportTempAuth;
    }

    public Byte getIsSupportFaceOpen() {
        return isSupportFaceOpen;
    }

    public void setIsSupportFaceOpen(Byte isSupportFaceOpen) {
        this.isSupportFaceOpen = isSupportFaceOpen;
    }

    public Byte getIsAuthByCount() {
        return isAuthByCount;
    }

    public void setIsAuthByCount(Byte isAuthByCount) {
        this.isAuthByCount = isAuthByCount;
    }

    public Integer getOpenRemainCount() {
        return openRemainCount;
    }

    public void setOpenRemainCount(Integer openRemainCount) {
        this.openRemainCount = openRemainCount;
    }

    public Integer getMaxAuthDay() {
        return maxAuthDay;
    }

    public void setMaxAuthDay(Integer maxAuthDay) {
        this.maxAuthDay = maxAuthDay;
    }

    public Integer getMaxAuthCount() {
        return maxAuthCount;
    }

    public void setMaxAuthCount(Integer maxAuthCount) {
        this.maxAuthCount = maxAuthCount;
    }

    public List<KeyAuthInfoDTO> getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(List<KeyAuthInfoDTO> authInfo) {
        this.authInfo = authInfo;
    }

    public String getBlueToothSecret() {
        return blueToothSecret;
    }

    public void setBlueToothSecret(String blueToothSecret) {
        this.blueToothSecret = blueToothSecret;
    }

    public List<AclinkFormTitlesDTO> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<AclinkFormTitlesDTO> customFields) {
        this.customFields = customFields;
    }

    public List<AclinkKeyExtraActionsDTO> getExtraActions() {
        return extraActions;
    }

    public void setExtraActions(List<AclinkKeyExtraActionsDTO> extraActions) {
        this.extraActions = extraActions;
    }
}
