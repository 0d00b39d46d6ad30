package com.taltevo.android.modual.address.standard;

import java.io.Serializable;

/**
 * A company address of the user, kept by AddressCache.
 */
public class AddressModel implements Serializable {

    private Long id;

    private String displayName;

    public Long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
