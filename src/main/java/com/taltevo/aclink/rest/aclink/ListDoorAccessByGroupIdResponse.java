package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * The doors of a door group and the name of its owner.
 */
public class ListDoorAccessByGroupIdResponse {

    private String ownerName;
    private List<DoorAccessDTO> listDoorAccess;

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public List<DoorAccessDTO> getListDoorAccess() {
        return listDoorAccess;
    }

    public void setListDoorAccess(List<DoorAccessDTO> listDoorAccess) {
        this.listDoorAccess = listDoorAccess;
    }
}
