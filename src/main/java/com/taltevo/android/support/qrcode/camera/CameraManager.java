package com.taltevo.android.support.qrcode.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The scanner's camera: opens it onto a preview surface and hands out preview frames.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {
    private static CameraManager sCameraManager;

    private Camera mCamera;
    private int mPreviewWidth;
    private int mPreviewHeight;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (sCameraManager == null) {
            sCameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return sCameraManager;
    }

    /** Width over height of the camera's preview as the screen shows it (portrait), or 0 before it opens. */
    public double getAspectRatio() {
        if (mCamera == null) {
            return 0.0;
        }
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        return size == null || size.width == 0 ? 0.0 : (double) size.height / size.width;
    }

    /** The size of the view the preview fills. */
    public void setPreviewSize(int width, int height) {
        mPreviewWidth = width;
        mPreviewHeight = height;
    }

    /**
     * Opens the back camera onto holder, in portrait; topOffset is the height of the bars above the
     * preview. RuntimeException when the camera cannot be had.
     */
    public void openDriver(SurfaceHolder holder, int topOffset) throws IOException {
        if (mCamera == null) {
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new RuntimeException("no camera");
            }
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        }
    }

    /** Hands the next preview frame to callback, once. */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(callback);
        }
    }

    /** The preview frame size (width, height) as the camera delivers it. */
    public Camera.Size getCameraResolution() {
        return mCamera == null ? null : mCamera.getParameters().getPreviewSize();
    }

    public void setTorch(boolean on) {
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        }
    }

    public void closeDriver() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
