/*
 * Bundles one user's Bluetooth keys so they are cached together. ShakeController's keyOf reads
 * getKeyItems and treats a null list as no keys.
 */
package com.taltevo.android.vendor.module.aclink.customization.model;

import java.util.ArrayList;

/**
 * The cached Bluetooth keys of one user (userId).
 */
public class UserKey {

    private ArrayList<KeyItem> keyItems;
    private long userId;

    public ArrayList<KeyItem> getKeyItems() {
        return keyItems;
    }

    public void setKeyItems(ArrayList<KeyItem> keyItems) {
        this.keyItems = keyItems;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
