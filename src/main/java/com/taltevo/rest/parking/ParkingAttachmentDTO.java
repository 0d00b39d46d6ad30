package com.taltevo.rest.parking;

/**
 * A file attached to a parking card request: its ParkingRequestContentType code and where it is.
 */
public class ParkingAttachmentDTO {

    private Byte informationType;
    private String contentUrl;

    public Byte getInformationType() {
        return informationType;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
