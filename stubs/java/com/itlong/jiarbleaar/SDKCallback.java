// Stand-in for the door-device BLE SDK's SDKCallback (com.itlong.jiarbleaar): how the SDK reports a
// result, as a JSON string on success or an error code on failure.
package com.itlong.jiarbleaar;

public interface SDKCallback {

    void onSuccess(String json);

    void onFailed(String code);
}
