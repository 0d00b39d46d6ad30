package com.taltevo.aclink.rest.aclink;

/**
 * Sets the current user's face photo. imgUrl is where the photo is; ShotFaceActivity sends the
 * JPEG itself as a data: URL.
 */
public class SetFacialRecognitionPhotoCommand {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
