package com.taltevo.rest.parking;

import java.util.List;

/**
 * A parking card request with the files the applicant attached.
 */
public class ParkingCardRequestDTO {

    private Long id;
    private List<ParkingAttachmentDTO> attachments;

    public Long getId() {
        return id;
    }

    public List<ParkingAttachmentDTO> getAttachments() {
        return attachments;
    }
}
