/*
 * Bundles one user's QR keys with an intro page address, so they can be stored and read back as a
 * unit.
 */
package com.taltevo.android.vendor.module.aclink.customization.model;

import java.util.ArrayList;

/**
 * The cached QR keys of one user (userId), with the page explaining them.
 */
public class QrkeyCache {

    /**
     * Null until set, so a reader must tell no list apart from an empty one.
     */
    private ArrayList<QrKey> dataList;
    private long userId;
    private String introUrl;

    public ArrayList<QrKey> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<QrKey> dataList) {
        this.dataList = dataList;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

}
