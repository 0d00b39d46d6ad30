/*
 * A one-frame-at-a-time loop runs between the main thread and a worker thread. requestFrame asks
 * the camera for a single preview frame, and decode runs ZXing on the HandlerThread. The outcome
 * comes back as a message to this main-looper handler, which either stops on a hit or asks for the
 * next frame. Only one frame is in flight at a time, because the next request waits for the
 * previous miss. mRunning is the only switch, and once it is cleared this handler never scans
 * again.
 */
package com.taltevo.android.support.qrcode.decoding;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan: asks the camera for a preview frame, decodes it on a worker thread, and hands a
 * found code to the activity's handleDecode, or asks for the next frame.
 */
@SuppressWarnings("deprecation")
public final class CaptureActivityHandler extends Handler {
    /**
     * Message codes the worker posts back to the main looper.
     */
    private static final int DECODED = 1;
    private static final int NOT_FOUND = 2;

    private final CaptureActivity mActivity;
    private final MultiFormatReader mReader = new MultiFormatReader();
    private final HandlerThread mDecodeThread = new HandlerThread("qr-decode");
    private final Handler mDecodeHandler;
    /**
     * Read and written by main-looper code; it turns false on the first hit or on
     * quitSynchronously.
     */
    private boolean mRunning = true;

    /** decodeFormats null for QR codes and the common barcodes; characterSet null for UTF-8. */
    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        mActivity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        hints.put(DecodeHintType.CHARACTER_SET, characterSet == null ? "UTF-8" : characterSet);
        mReader.setHints(hints);
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
        // Creating the handler starts the scan. The camera must already be open, or
        // requestPreviewFrame does nothing, no frame arrives and the loop never starts.
        requestFrame();
    }

    private void requestFrame() {
        if (mRunning && CameraManager.get() != null) {
            CameraManager.get().requestPreviewFrame(this::decode);
            mActivity.drawViewfinder();
        }
    }

    private void decode(byte[] frame, Camera camera) {
        // When the camera closed between the request and this callback, the frame is dropped, no
        // message is sent and the loop ends here.
        Camera.Size size = CameraManager.get().getCameraResolution();
        if (size == null) {
            return;
        }
        // Decoding is kept off the main thread; the lambda captures this frame's bytes and size,
        // and the whole preview frame is decoded, not just the viewfinder square.
        mDecodeHandler.post(() -> {
            Result result = null;
            try {
                result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                        new PlanarYUVLuminanceSource(frame, size.width, size.height, 0, 0, size.width, size.height, false))));
            } catch (ReaderException | IllegalArgumentException e) {
                // no code in this frame
            } finally {
                // decodeWithState keeps the hints set in the constructor across calls; reset runs
                // after every frame, hit or miss.
                mReader.reset();
            }
            // On a miss obj is null; either way the message runs on the main looper.
            obtainMessage(result == null ? NOT_FOUND : DECODED, result).sendToTarget();
        });
    }

    @Override
    public void handleMessage(Message message) {
        // Drops messages that arrive after a hit or after quitSynchronously.
        if (!mRunning) {
            return;
        }
        if (message.what == DECODED) {
            // Cleared before handing off, so a NOT_FOUND still queued can no longer ask for a
            // frame.
            mRunning = false;
            mActivity.handleDecode((Result) message.obj, null);
        } else {
            requestFrame();
        }
    }

    /** Stops scanning and waits for the decoder to finish. */
    public void quitSynchronously() {
        mRunning = false;
        // quit drops decode jobs not yet started; join waits up to 500 ms for one in progress. If
        // that job outlives the wait and still posts, handleMessage ignores it because mRunning is
        // false.
        mDecodeThread.quit();
        try {
            mDecodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODED);
        removeMessages(NOT_FOUND);
    }
}
