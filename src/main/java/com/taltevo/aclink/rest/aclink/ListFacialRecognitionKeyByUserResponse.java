package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * A page of the user's face-opening keys, each with the sync state of the face photo on that door; nextPageAnchor is null on the last page.
 */
public class ListFacialRecognitionKeyByUserResponse {

    public List<AesUserKeyDTO> aesUserKeys;
    public Long nextPageAnchor;

    public List<AesUserKeyDTO> getAesUserKeys() {
        return aesUserKeys;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
