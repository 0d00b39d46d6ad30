package com.taltevo.aclink.rest.aclink;

/**
 * A door's Wi-Fi setting to be encrypted by the server; serverId names the door's local server.
 */
public class AclinkMgmtCommand {
    private Long doorId;
    private String wifiSsid;
    private String wifiPwd;
    private Long serverId;

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public void setWifiPwd(String wifiPwd) {
        this.wifiPwd = wifiPwd;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }
}
