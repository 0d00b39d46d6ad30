/*
 * Carries one uploaded face photo: its id, its image URL, its review status and sync status as
 * separate bytes, and its creation time. Each field is public and has a getter and a setter.
 */
package com.taltevo.aclink.rest.aclink;

import java.sql.Timestamp;

/**
 * A face photo the user uploaded for face opening, with its review and sync status.
 */
public class FaceRecognitionPhotoDTO {

    public Long id;

    public String imgUrl;

    public Byte status;

    public Byte syncStatus;

    /**
     * A java.sql.Timestamp, unlike the epoch-ms Long times of the other records here; it may be
     * null.
     */
    public Timestamp createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Byte syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
