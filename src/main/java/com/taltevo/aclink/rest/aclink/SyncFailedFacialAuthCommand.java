package com.taltevo.aclink.rest.aclink;

/**
 * Names the face photo whose failed door syncs are asked about or sent again.
 */
public class SyncFailedFacialAuthCommand {

    public Long photoId;

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }
}
