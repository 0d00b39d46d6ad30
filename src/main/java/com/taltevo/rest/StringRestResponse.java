package com.taltevo.rest;

/**
 * A reply whose payload is a single string.
 */
public class StringRestResponse extends RestResponseBase {

    public String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
