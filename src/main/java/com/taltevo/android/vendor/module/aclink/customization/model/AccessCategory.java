package com.taltevo.android.vendor.module.aclink.customization.model;

/**
 * A company or community a door can be grouped under; ownerType 1 is a company, 0 a community.
 */
public class AccessCategory {

    private String name;
    private Long id;
    private byte ownerType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(byte ownerType) {
        this.ownerType = ownerType;
    }

}
