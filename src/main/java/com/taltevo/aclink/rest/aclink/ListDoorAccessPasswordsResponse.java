package com.taltevo.aclink.rest.aclink;

import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The user's door authorisations that have a password: the pinned ones (topKeys) and the others (keys).
 */
public class ListDoorAccessPasswordsResponse {

    public List<DoorAuthDTO> keys;
    public List<DoorAuthDTO> topKeys;

    public List<DoorAuthDTO> getKeys() {
        return keys;
    }

    public void setKeys(List<DoorAuthDTO> keys) {
        this.keys = keys;
    }

    public List<DoorAuthDTO> getTopKeys() {
        return topKeys;
    }

    public void setTopKeys(List<DoorAuthDTO> topKeys) {
        this.topKeys = topKeys;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
