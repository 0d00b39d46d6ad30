package com.taltevo.ble.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Bluetooth LE device a scan found: its advertised name, its MAC, how strongly it was heard and
 * which generation of the door protocol it speaks (version 2 and later are the new doors).
 */
public class BleDevice implements Parcelable {

    private final String name;

    private final String mac;

    private final int rssi;

    private final int version;

    public BleDevice(String name, String mac, int rssi, int version) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
        this.version = version;
    }

    protected BleDevice(Parcel in) {
        this(in.readString(), in.readString(), in.readInt(), in.readInt());
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    public int getVersion() {
        return version;
    }

    /** Whether the device speaks the new door protocol (its own service and command codes). */
    public boolean isNew() {
        return version >= 2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mac);
        dest.writeInt(rssi);
        dest.writeInt(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };
}
