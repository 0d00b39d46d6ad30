/*
 * Names the five face-sync states by their byte codes and turns a received code back into a
 * constant.
 */
package com.taltevo.android.vendor.module.aclink.customization;

public enum FaceSyncStatus {

    // 0：未上传、1：上传成功、2：审核中、3：审核失败、4：审核失败，需重新拍摄

    NOT_UPLOADED((byte) 0),
    UPLOAD_SUCCEED((byte) 1),
    CHECKING((byte) 2),
    CHECK_FAILURE((byte) 3),
    CHECK_FAILURE_RETAKE((byte) 4);

    public Byte code;

    private FaceSyncStatus(Byte code) {
        this.code = code;
    }

    /**
     * Scans values() comparing codes with equals; a null code or an unknown one such as 7 returns
     * null, not an exception.
     */
    public static FaceSyncStatus fromCode(Byte code){

        if (code == null) {
            return null;
        }

        FaceSyncStatus[] pool = values();
        for(FaceSyncStatus status : pool){
            if(status.getCode().equals(code)){
                return status;
            }
        }
        return null;
    }

    public Byte getCode() {
        return code;
    }
}
