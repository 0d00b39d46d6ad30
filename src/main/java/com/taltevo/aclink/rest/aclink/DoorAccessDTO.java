/*
 * A door and its owner. id, name and displayName have setters, while ownerType, ownerName and
 * organizationName have only getters, so client code can read those three but not change them.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * A door (access-control device) and its owner.
 */
public class DoorAccessDTO {
    private Long id;
    private String name;
    private String displayName;
    /**
     * Owner-type code. AclinkValueOwnerType.fromCode maps 0 and 1, and returns null for any other
     * code or for null.
     */
    private Byte ownerType;
    private String ownerName;
    private String organizationName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOrganizationName() {
        return organizationName;
    }
}
