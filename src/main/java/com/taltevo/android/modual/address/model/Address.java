package com.taltevo.android.modual.address.model;

/**
 * A place the user located or typed; posted on the EventBus when chosen.
 */
public class Address {
    private final String address;

    public Address(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
