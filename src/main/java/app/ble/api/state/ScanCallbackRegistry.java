package app.ble.api.state;

import com.itlong.jiarbleaar.SDKCallback;

/**
 * Holds the callback of the latest startService; the scan service reports the doors it found to it.
 */
public class ScanCallbackRegistry {
    public static final ScanCallbackRegistry instance = new ScanCallbackRegistry();
    public SDKCallback callback;

    public static ScanCallbackRegistry getInstance() {
        return instance;
    }

    public SDKCallback getCallback() {
        return callback;
    }

    public void setCallback(SDKCallback callback) {
        this.callback = callback;
    }
}
