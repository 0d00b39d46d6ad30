package app.ble.api.util;

/**
 * Hex conversions for frames, ids and keys.
 */
public class CodecUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** The bytes as upper-case hex, two digits each: {0x0A, 0xFF} gives "0AFF". */
    public static String toKey(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    /**
     * Reads hex digits of either case two at a time; an odd count is read as if a leading "0" were
     * there, so "ABC" gives {0x0A, 0xBC}.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
