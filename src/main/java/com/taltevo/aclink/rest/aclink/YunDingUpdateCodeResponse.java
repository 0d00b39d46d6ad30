package com.taltevo.aclink.rest.aclink;

/**
 * Whether the lock took the new password (status, a TrueOrFalseFlag code) and why not (errorMsg).
 */
public class YunDingUpdateCodeResponse {

    public Byte status;
    public String errorMsg;

    public Byte getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
