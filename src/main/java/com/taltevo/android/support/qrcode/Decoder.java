package com.taltevo.android.support.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.taltevo.android.router.Router;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads codes from pictures, and opens the app's own codes: a plain app route (zl://).
 */
public final class Decoder {
    private static final Decoder INSTANCE = new Decoder();

    private Decoder() {
    }

    public static Decoder getInstance() {
        return INSTANCE;
    }

    /** The code in the picture, or null when it holds none. */
    public Result handleCodeFormPhoto(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }

    public boolean handleResult(Activity activity, Result result) {
        return result != null && handleResult(activity, result.getText());
    }

    /** True when text is the app's own code and it was opened. */
    public boolean handleResult(Activity activity, String text) {
        return text != null && text.startsWith("zl://") && Router.open(activity, text);
    }
}
