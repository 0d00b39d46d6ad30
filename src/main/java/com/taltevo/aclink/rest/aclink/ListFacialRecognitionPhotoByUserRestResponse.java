/*
 * Wraps the face photo list payload in a public response field, also reachable through its getter
 * and setter; the photo list request names this class as its reply type.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * The reply to a face photo list request.
 */
public class ListFacialRecognitionPhotoByUserRestResponse extends RestResponseBase {

    public ListFacialRecognitionPhotoByUserResponse response;

    public ListFacialRecognitionPhotoByUserResponse getResponse() {
        return response;
    }

    public void setResponse(ListFacialRecognitionPhotoByUserResponse response) {
        this.response = response;
    }
}
