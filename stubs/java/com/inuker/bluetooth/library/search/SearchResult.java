// Stand-in for BluetoothKit's SearchResult (com.inuker.bluetooth.library): one device seen by a scan.
package com.inuker.bluetooth.library.search;

public class SearchResult {
    private final String address;
    private final String name;
    private final int rssi;

    public SearchResult(String address, String name, int rssi) {
        this.address = address;
        this.name = name;
        this.rssi = rssi;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }
}
