package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.Result;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.AuthFinishEvent;
import com.taltevo.android.support.qrcode.view.ViewfinderView;

/**
 * The scanner screen; it asks the user to hold a QR code to the camera.
 */
public class CaptureActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("将二维码放入框内，即可自动扫描");
        setContentView(text);
    }

    /** Whether the screen offers its menu (e.g. decoding a picture from the gallery). */
    public boolean isVisibleMenu() {
        return false;
    }

    /** The view framing the preview, once the scanner has one. */
    public ViewfinderView getViewfinderView() {
        return null;
    }

    /** The handler running the scan, while it runs. */
    public Handler getHandler() {
        return null;
    }

    /** Redraws the frame over the preview. */
    public void drawViewfinder() {
    }

    /** A code was read; this screen opens it if it is the app's own. */
    public void handleDecode(Result result, Bitmap barcode) {
        Decoder.getInstance().handleResult(this, result);
    }

    public void playBeepSoundAndVibrate() {
    }

    /** An address authentication ended: the scanner that started it closes. */
    public void onAuthFinishEvent(AuthFinishEvent event) {
        finish();
    }

    /** The server's answer about a scanned barcode. */
    public void onCheckBarcodeResultEvent(CheckBarcodeResultEvent event) {
    }

    /** Shows the progress dialog of a decoding job (kind is the job's kind). */
    public void showProgressDialog(int kind) {
        showProgress("识别中...");
    }

    public void hideProgressDialog() {
        hideProgress();
    }
}
