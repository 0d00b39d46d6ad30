package com.taltevo.aclink.rest.aclink;

import java.util.List;

/**
 * The user's QR keys, one per door (keys), the union keys that open several doors (mixKey for ZL union doors, wgMixKey for Weigen union doors) and the page explaining QR opening (qrIntroUrl).
 */
public class ListDoorAccessQRKeyNewResponse {

    public List<DoorAccessQRKeyDTO> keys;
    public DoorAccessQRKeyDTO mixKey;
    public DoorAccessQRKeyDTO wgMixKey;
    public String qrIntroUrl;

    public List<DoorAccessQRKeyDTO> getKeys() {
        return keys;
    }

    public DoorAccessQRKeyDTO getMixKey() {
        return mixKey;
    }

    public DoorAccessQRKeyDTO getWgMixKey() {
        return wgMixKey;
    }

    public String getQrIntroUrl() {
        return qrIntroUrl;
    }
}
