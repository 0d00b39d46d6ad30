package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Carries a page of face-opening keys in its public response field.
 */
public class ListFacialRecognitionKeyByUserRestResponse extends RestResponseBase {

    public ListFacialRecognitionKeyByUserResponse response;

    public ListFacialRecognitionKeyByUserResponse getResponse() {
        return response;
    }
}
