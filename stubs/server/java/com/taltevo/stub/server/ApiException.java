/*
 * Part of the stand-in for the app's REST server (see RestStubServer): an error reply.
 */
package com.taltevo.stub.server;

/**
 * Thrown by an ApiHandler to answer with a non-200 errorCode and its description.
 */
public class ApiException extends Exception {

    /** A command lacks a field the API needs. */
    public static final int INVALID_PARAMETER = 400;
    /** The command names something the store does not hold. */
    public static final int NOT_FOUND = 404;

    private final int errorCode;

    public ApiException(int errorCode, String errorDescription) {
        super(errorDescription);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
