// Stand-in for BluetoothKit's BleConnectOptions (com.inuker.bluetooth.library): the retry counts and
// timeouts of one connect request.
package com.inuker.bluetooth.library.connect.options;

/**
 * Only the connect timeout can be read back in this stub. BluetoothKit's class also has getters
 * for the retry counts and the service-discovery timeout, which this stub stores but never
 * exposes.
 */
public class BleConnectOptions {
    private final int connectRetry;
    private final int connectTimeout;
    private final int serviceDiscoverRetry;
    private final int serviceDiscoverTimeout;

    private BleConnectOptions(Builder builder) {
        connectRetry = builder.connectRetry;
        connectTimeout = builder.connectTimeout;
        serviceDiscoverRetry = builder.serviceDiscoverRetry;
        serviceDiscoverTimeout = builder.serviceDiscoverTimeout;
    }

    /** Milliseconds after which a connect to a device that does not answer fails. */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    public static class Builder {
        private int connectRetry;
        private int connectTimeout;
        private int serviceDiscoverRetry;
        private int serviceDiscoverTimeout;

        public Builder setConnectRetry(int retry) {
            connectRetry = retry;
            return this;
        }

        public Builder setConnectTimeout(int timeoutMillis) {
            connectTimeout = timeoutMillis;
            return this;
        }

        public Builder setServiceDiscoverRetry(int retry) {
            serviceDiscoverRetry = retry;
            return this;
        }

        public Builder setServiceDiscoverTimeout(int timeoutMillis) {
            serviceDiscoverTimeout = timeoutMillis;
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions(this);
        }
    }
}
