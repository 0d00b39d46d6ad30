package com.taltevo.android.support.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes.
 */
public final class Encoder {

    private Encoder() {
    }

    /**
     * A size x size QR code of content with a quiet zone of margin modules, black on white (on
     * nothing when transparent). A logo, when given, is drawn logoSize pixels wide in the middle;
     * highCorrection picks the error correction level that survives it. Null when content cannot
     * be encoded.
     */
    public static Bitmap createQRCodeBitmap(String content, int size, int margin, boolean transparent,
                                            Bitmap logo, int logoSize, boolean highCorrection) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        hints.put(EncodeHintType.ERROR_CORRECTION, highCorrection ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int[] pixels = new int[size * size];
        int background = transparent ? Color.TRANSPARENT : Color.WHITE;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : background;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
                .copy(Bitmap.Config.ARGB_8888, true);
        if (logo != null && logoSize > 0) {
            int from = (size - logoSize) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(from, from, from + logoSize, from + logoSize), null);
        }
        return bitmap;
    }
}
