/*
 * Nests the door list one level down, so callers read getResponse().getDoors(); either step can
 * return null when that part was never filled.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * The doors of an owner.
 */
public class ListDoorAccessGroupRestResponse extends RestResponseBase {
    public Doors response;

    public Doors getResponse() {
        return response;
    }

    public static class Doors {
        public List<DoorAccessDTO> doors;

        public List<DoorAccessDTO> getDoors() {
            return doors;
        }
    }
}
