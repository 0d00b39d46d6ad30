package app.ble.api.state;

/**
 * Whether a scan run is wanted: set by startService, cleared by stopService and by the scan service
 * once it has reported. The service makes no further scan once it is cleared.
 */
public class ScanState {
    public static boolean scanning = false;

    public static boolean isScanning() {
        return scanning;
    }

    public static void setScanning(boolean scanning) {
        ScanState.scanning = scanning;
    }
}
