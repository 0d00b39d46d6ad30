package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * The user's Bluetooth keys and the door driver they are for.
 */
public class ListAesUserKeyResponse {

    public String driver;
    public List<AesUserKeyDTO> aesUserKeys;

    public String getDriver() {
        return driver;
    }

    public List<AesUserKeyDTO> getAesUserKeys() {
        return aesUserKeys;
    }
}
