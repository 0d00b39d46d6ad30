/*
 * Holds a Wi-Fi SSID and password pair, which AclinkConfigCache saves to preferences as JSON and
 * loads back.
 */
package com.taltevo.android.vendor.module.aclink.admin.model;

public class WifiConfig {
    public String wifiSsid;
    public String wifiPwd;

    /**
     * Neither value is checked, so either may be null.
     */
    public WifiConfig(String wifiSsid, String wifiPwd) {
        this.wifiSsid = wifiSsid;
        this.wifiPwd = wifiPwd;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }

    public void setWifiPwd(String wifiPwd) {
        this.wifiPwd = wifiPwd;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }
}
