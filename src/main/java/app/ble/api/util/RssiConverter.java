package app.ble.api.util;

/**
 * Signal strengths for the door: each reading, a negative dBm value in a signed byte, is sent as its
 * magnitude, so -60 becomes 60 (and -128 becomes 0x80, read unsigned as 128).
 */
public class RssiConverter {

    public static byte[] convert(byte[] rssiData) {
        byte[] converted = new byte[rssiData.length];
        for (int i = 0; i < rssiData.length; i++) {
            converted[i] = (byte) Math.abs(rssiData[i]);
        }
        return converted;
    }
}
