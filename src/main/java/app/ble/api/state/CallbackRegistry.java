package app.ble.api.state;

import com.itlong.jiarbleaar.SDKCallback;

/**
 * Holds the callback of the latest sendCommand. BleConnector reports the device's reply to it, so
 * only the most recent caller hears of a reply.
 */
public class CallbackRegistry {
    public static final CallbackRegistry instance = new CallbackRegistry();
    public SDKCallback callback;

    public static CallbackRegistry getInstance() {
        return instance;
    }

    public SDKCallback getCallback() {
        return callback;
    }

    public void setCallback(SDKCallback callback) {
        this.callback = callback;
    }
}
