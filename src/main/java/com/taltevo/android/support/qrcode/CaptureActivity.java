package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.address.AuthFinishEvent;
import com.taltevo.android.support.qrcode.camera.CameraManager;
import com.taltevo.android.support.qrcode.decoding.CaptureActivityHandler;
import com.taltevo.android.support.qrcode.view.ViewfinderView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The scanner screen: the camera preview (when the camera is allowed) framed by the viewfinder and read by
 * CaptureActivityHandler, and the 相册 menu that reads a chosen picture. A read code goes to handleDecode,
 * which opens the app's own codes (Decoder).
 */
public class CaptureActivity extends BaseFragmentActivity implements SurfaceHolder.Callback {
    private static final int REQUEST_CODE_ALBUM = 2;

    private ViewfinderView mViewfinderView;
    private CaptureActivityHandler mHandler;
    private boolean mHasSurface;

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        setContentView(R.layout.othres_two_dimention_main);
        CameraManager.init(getApplication());
        mViewfinderView = findViewById(R.id.viewfinder_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PermissionUtils.hasPermissionForCamera(this)) {
            SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
            if (mHasSurface) {
                initCamera(holder);
            } else {
                holder.addCallback(this);
            }
        }
    }

    @Override
    protected void onPause() {
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mHandler = null;
        }
        CameraManager.get().closeDriver();
        super.onPause();
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder, DensityUtils.getActionBarHeight(this) + DensityUtils.getStatusBarHeight(this));
        } catch (Exception e) {
            ToastManager.showToastShort(this, R.string.toast_fail_to_connect_to_camera);
            finish();
            return;
        }
        if (mHandler == null) {
            mHandler = new CaptureActivityHandler(this, null, null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!mHasSurface) {
            mHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }

    /** Whether the screen offers its menu (decoding a picture from the gallery). */
    public boolean isVisibleMenu() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isVisibleMenu()) {
            getMenuInflater().inflate(R.menu.menu_qr_from_gallery, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_qrcode_from_gallery) {
            startActivityForResult(new Intent(this, ImageChooserActivity.class).putExtra("img_request_num", 1), REQUEST_CODE_ALBUM);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK && data != null) {
            ArrayList<Image> files = data.getParcelableArrayListExtra("files");
            scanPicture(files.get(0).urlPath);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Reads the code in the picture at path off the main thread; none gives the scan-failure toast. */
    private void scanPicture(String path) {
        showProgressDialog(9);
        TaltevoApp.getThreadPool().submit(jc -> {
            Bitmap bitmap = ImageUtils.decodeThumbnail(path, 1000);
            return bitmap == null ? null : Decoder.getInstance().handleCodeFormPhoto(bitmap);
        }, (Future<Result> future) -> {
            hideProgressDialog();
            if (future.get() != null) {
                handleDecode(future.get(), null);
            } else {
                ToastManager.showToastShort(this, "未能扫描到二维码/条码");
            }
        }, true);
    }

    /** The view framing the preview. */
    public ViewfinderView getViewfinderView() {
        return mViewfinderView;
    }

    /** The handler running the scan, while it runs. */
    public Handler getHandler() {
        return mHandler;
    }

    /** Redraws the frame over the preview. */
    public void drawViewfinder() {
        mViewfinderView.drawViewfinder();
    }

    /** A code was read: this screen opens it and closes if it is the app's own, else says it is not supported. */
    public void handleDecode(Result result, Bitmap barcode) {
        if (Decoder.getInstance().handleResult(this, result)) {
            finish();
        } else {
            ToastManager.show(this, R.string.unsupport_qrcode);
        }
    }

    public void playBeepSoundAndVibrate() {
    }

    /** An address authentication ended: the scanner that started it closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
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
