// Stand-in for BluetoothKit's SearchRequest (com.inuker.bluetooth.library): how long one Bluetooth LE
// scan lasts.
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    private final int duration;

    private SearchRequest(int duration) {
        this.duration = duration;
    }

    /** Milliseconds the scan runs before it stops by itself. */
    public int getDuration() {
        return duration;
    }

    public static class Builder {
        private int duration;

        public Builder searchBluetoothLeDevice(int durationMillis) {
            duration = durationMillis;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration);
        }
    }
}
