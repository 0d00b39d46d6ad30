/*
 * Part of the stand-in for the app's REST server (see RestStubServer): the answer to one API path.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Answers one API path from the store.
 */
public interface ApiHandler {

    /**
     * Returns the reply's {@code response} payload (null for none), or throws ApiException for an
     * error reply. The command is the request's JSON body (or its form fields, as strings).
     */
    JsonElement handle(Store store, JsonObject command) throws ApiException;

    /** The command's non-empty string field, or an INVALID_PARAMETER error. */
    static String requireString(JsonObject command, String field) throws ApiException {
        if (command.has(field) && command.get(field).isJsonPrimitive()) {
            String value = command.get(field).getAsString();
            if (!value.isEmpty()) {
                return value;
            }
        }
        throw new ApiException(ApiException.INVALID_PARAMETER, "缺少参数 " + field);
    }
}
