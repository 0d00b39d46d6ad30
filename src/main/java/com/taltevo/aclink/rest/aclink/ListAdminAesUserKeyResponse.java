package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * A page of the user's keys, pinned ones (topKeys) apart; nextPageAnchor is null on the last page.
 */
public class ListAdminAesUserKeyResponse {

    public List<AesUserKeyDTO> topKeys;
    public List<AesUserKeyDTO> aesUserKeys;
    public Long nextPageAnchor;

    public List<AesUserKeyDTO> getTopKeys() {
        return topKeys;
    }

    public List<AesUserKeyDTO> getAesUserKeys() {
        return aesUserKeys;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
