/*
 * Plain bean for a scene, made of an owner id, an owner type and a name, with getters and setters
 * over public fields. TypeConst keeps the current instance in a static field, and the owner type
 * uses the same byte type as the TypeConst codes.
 */
package com.taltevo.android.vendor.module.aclink.admin.model;

/**
 * 场景信息
 */
public class SceneModel {
    public long ownerId;
    public byte ownerType;
    public String sceneName;

    /**
     * Leaves ownerId and ownerType at 0 and sceneName null until the setters are called.
     */
    public SceneModel() {
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(byte ownerType) {
        this.ownerType = ownerType;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }
}
