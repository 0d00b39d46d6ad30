/*
 * A key's open code and its validity window, held as public fields with getters and setters.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * The open code (password) of a key, its validity and state.
 */
public class DoorAccessCodeDTO {

    /**
     * validFromMs and validEndMs are Long, so either bound can be null.
     */
    public Long validFromMs;

    public Long validEndMs;

    /**
     * status and codeStatus are two separate byte codes, and this class does not check either one.
     */
    public Byte status;

    public Byte codeStatus;

    /**
     * The new code and the old code are both carried. This class does not say which of the two is
     * in force.
     */
    public String newCode;

    public String oldCode;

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

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getCodeStatus() {
        return codeStatus;
    }

    public void setCodeStatus(Byte codeStatus) {
        this.codeStatus = codeStatus;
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
}
