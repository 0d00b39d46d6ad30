package app.ble.api.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The door protocol's cipher and id encoding.
 */
public class CryptoUtils {

    /**
     * AES in CBC mode with a zero IV and PKCS5 padding, keyed by the door's BLE key (hex, 16, 24 or
     * 32 bytes), over the hex plaintext's bytes followed by the user id in UTF-8. The result is whole
     * 16-byte blocks and its last block depends on every byte before it, so the frame builders take
     * their check bytes from that block. A key of any other length throws.
     */
    public static byte[] encrypt(String hexPlain, String userId, String bleKey) throws Exception {
        byte[] frame = CodecUtils.hexToBytes(hexPlain);
        byte[] user = userId == null ? new byte[0] : userId.getBytes(StandardCharsets.UTF_8);
        byte[] plain = new byte[frame.length + user.length];
        System.arraycopy(frame, 0, plain, 0, frame.length);
        System.arraycopy(user, 0, plain, frame.length, user.length);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CodecUtils.hexToBytes(bleKey), "AES"),
                new IvParameterSpec(new byte[16]));
        return cipher.doFinal(plain);
    }

    /**
     * The hex digits of a device id, with anything else (such as ':' or '-' between bytes) left
     * out: "12:AB:34:CD" gives "12AB34CD".
     */
    public static String encodeId(String deviceId) {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < deviceId.length(); i++) {
            char c = deviceId.charAt(i);
            if (Character.digit(c, 16) >= 0) {
                id.append(c);
            }
        }
        return id.toString();
    }
}
