/*
 * Shared constants for Bluetooth LE access-control locks: two sets of service, notify and write
 * characteristic UUIDs, scan durations for normal and shake scans, an initial device name and a QR
 * time key.
 */
package com.taltevo.android.vendor.module.aclink.userside.common;

public final class AccessControlConst {

    public static final String LOCK_NOTIFY_CHARACTERISTIC_UUID = "8D96B002-0001-64C2-0001-9ACC4838521C";
    public static final String LOCK_WRITE_CHARACTERISTIC_UUID  = "8D96B001-0001-64C2-0001-9ACC4838521C";
    public static final String ACLINK_SERVICE_UUID = "8D96A006-0001-64C2-0001-9ACC4838521C";

    /**
     * Second service with its own notify and write characteristics, declared alongside the first
     * set.
     */
    public static final String ACLINK_NEW_SERVICE_UUID = "0000ACAC-0000-1000-8000-00805f9b34fb";
    public static final String ACLINK_NEW_NOTIFY_CHARACTERISTIC_UUID = "0000ac02-0000-1000-8000-00805f9b34fb";
    public static final String ACLINK_NEW_WRITE_CHARACTERISTIC_UUID = "0000ac01-0000-1000-8000-00805f9b34fb";

    public static final int COMMON_SCAN_PERIOD = 1500;// 普通扫描时间
    public static final int SHAKE_SCAN_PERIOD = 800;// 摇一摇扫描时间

    public static final String DEVICE_INITTIAL_NAME = "aclink";

    public static final String QR_TIME_KEY = "YOUR_QR_TIME_KEY";
}
