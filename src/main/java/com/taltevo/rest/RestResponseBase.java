package com.taltevo.rest;

/**
 * The envelope of every server reply: errorCode 200 means success, any other code comes with an
 * errorDescription. Subclasses add the payload as a public {@code response} field.
 */
public class RestResponseBase {

    public String version;

    public Integer errorCode;

    public String errorDescription;

    public RestResponseBase() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
