package com.taltevo.aclink.rest.aclink.weigen;

import com.taltevo.aclink.rest.aclink.DoorAccessDTO;

import java.util.List;

/**
 * The doors a Weigen controller's passage is already activated for; none when it is free.
 */
public class CheckWeigenDeviceResponse {
    private List<DoorAccessDTO> doors;

    public List<DoorAccessDTO> getDoors() {
        return doors;
    }
}
