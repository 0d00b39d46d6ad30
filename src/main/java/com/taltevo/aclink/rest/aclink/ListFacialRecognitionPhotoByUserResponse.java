/*
 * A plain holder for the face photo list reply, with public fields plus getters and setters; none
 * of the setters checks or copies its value.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * The user's face photos and the page that explains the upload.
 */
public class ListFacialRecognitionPhotoByUserResponse {

    public List<FaceRecognitionPhotoDTO> listPhoto;

    public String uploadIntro;

    /**
     * A bare Byte code: PhotoSyncOperateCode.fromCode maps a Byte such as this to SUCCESS for 0
     * and FAILURE for 1, and to null for null or any other value.
     */
    public Byte systemSyncResult;

    public List<FaceRecognitionPhotoDTO> getListPhoto() {
        return listPhoto;
    }

    public void setListPhoto(List<FaceRecognitionPhotoDTO> listPhoto) {
        this.listPhoto = listPhoto;
    }

    public String getUploadIntro() {
        return uploadIntro;
    }

    public void setUploadIntro(String uploadIntro) {
        this.uploadIntro = uploadIntro;
    }

    public Byte getSystemSyncResult() {
        return systemSyncResult;
    }

    public void setSystemSyncResult(Byte systemSyncResult) {
        this.systemSyncResult = systemSyncResult;
    }
}
