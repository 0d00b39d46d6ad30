/*
 * Runs a camera-based QR and barcode scanner screen that can also decode one image picked from the
 * gallery, and routes each result according to the launch extras. parseArguments reads the extras
 * in onCreate. onResume, or a granted camera permission, opens the camera through CameraManager
 * once a preview surface exists, and CaptureActivityHandler feeds decoded ZXing results into
 * handleDecode. A result is returned to the caller when returnQr is set, fires a workflow event
 * when it matches qrCodeUrl, activates or configures a door device through AdminViewModel when
 * mIsMoredian is set, or else goes to Decoder, the in-app router, a web redirect or a barcode
 * lookup service. Barcode lookups come back later as a CheckBarcodeResultEvent on the main thread.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.taltevo.aclink.rest.aclink.DoorAccessType;
import com.taltevo.aclink.rest.aclink.ThirdPartActivingCommand;
import com.taltevo.aclink.rest.aclink.ThirdPartCustomConfigCommand;
import com.taltevo.aclink.rest.aclink.ThirdPartCustomConfigResponse;
import com.taltevo.aclink.rest.aclink.ThirdPartCustomConfigRestResponse;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.address.AuthFinishEvent;
import com.taltevo.android.router.Router;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.CheckBarcodeResultEvent;
import com.taltevo.android.support.qrcode.CheckBarcodeService;
import com.taltevo.android.support.qrcode.CodeUtils;
import com.taltevo.android.support.qrcode.Decoder;
import com.taltevo.android.support.qrcode.EmptyActivity;
import com.taltevo.android.support.qrcode.camera.CameraManager;
import com.taltevo.android.support.qrcode.decoding.CaptureActivityHandler;
import com.taltevo.android.support.qrcode.decoding.InactivityTimer;
import com.taltevo.android.support.qrcode.view.ViewfinderView;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.workflow.event.WorkflowEvent;
import com.taltevo.android.vendor.module.aclink.Status;
import com.taltevo.android.vendor.module.aclink.admin.viewmodel.AdminViewModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.barcode.BarcodeDTO;
import com.taltevo.rest.barcode.BarcodeType;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its own handler, viewfinder, sound and timer fields rather than the base class's.
 * getHandler and getViewfinderView expose them to the decoding side, so they must stay in step
 * with what initCamera creates.
 */
public class AccessControlCaptureActivity extends CaptureActivity implements SurfaceHolder.Callback, PermissionUtils.PermissionListener {
    public static final String TAG = AccessControlCaptureActivity.class.getSimpleName();

    /**
     * 是否需要返回扫到的二维码
     */
    public static final String KEY_RETURN_QR = "result_qr";

    /**
     * Set to true when the camera request (code 4) is granted, or when any permission request is
     * denied. Once it is true, onResume skips the permission check and goes straight to the
     * surface setup. Nothing resets it.
     */
    public boolean hasRequestPermissions = false;

    /**
     * When true, handleDecode and scanQrCode hand the decoded text back through setResult instead
     * of acting on it. It is read from KEY_RETURN_QR.
     */
    public boolean returnQr=false;
    public static final String KEY_IS_CLOSE_AFTER_SCAN = "key_is_close_after_scan";
    /**
     * Sends unhandled QR content to device activation or key configuration. It comes from the
     * isMoredian extra and is forced to true whenever an image is picked from the gallery.
     */
    public boolean mIsMoredian = false;

    /** 指定此界面的扫码结果数据的序列化String */
    public static final String KEY_RESULT_QR_DATA = "key_result_qr_data";
    /** 指定此界面的扫码识别结果 true表示扫到了二维码或者条码 */
    public static final String KEY_RESULT_QR_SCAN = "key_result_qr_scan";

    /** 指定此界面的扫码识别结果载体类型（1为条码 2为二维码） */
    public static final String KEY_RESULT_DATA_TYPE = "key_result_data_type";

    /**
     * When true, several decode branches call finish after handling a result. Each call is guarded
     * by isFinishing, because returnResult may already have finished the activity.
     */
    public boolean isCloseAfterScan = false;

    /**
     * Created in initCamera only while it is null, and quit and cleared in onPause, so each resume
     * starts a new decode loop.
     */
    public CaptureActivityHandler handler;
    public ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume opens the camera directly when it
     * is true and otherwise waits for surfaceCreated.
     */
    public boolean hasSurface;
    /**
     * Passed to CaptureActivityHandler when the handler is created. Both this field and
     * characterSet are reset to null on every resume and on a camera permission grant.
     */
    public Vector<BarcodeFormat> decodeFormats;
    public String characterSet;
    public InactivityTimer inactivityTimer;
    public MediaPlayer mediaPlayer;
    /**
     * False when the ringer mode is anything other than normal. It also decides whether
     * initBeepSound builds the MediaPlayer at all.
     */
    public boolean playBeep;
    public boolean vibrate;

    /**
     * 激活参数
     */
    public ThirdPartActivingCommand cmd;

    /** 接收二维码序列化数据 */
    public String data;
    /**
     * The raw data extra. handleDecode parses it as a FlowButtonDTO for the workflow path, while
     * parseArguments parses the same extra into cmd for activation.
     */
    public String json;
    /**
     * The decoded QR text expected on the workflow path. Together with json, it turns on the
     * exact-match check in handleDecode.
     */
    public String qrCodeUrl;


    /**
     * Serves both as the request code for the image chooser and as the storage permission request
     * code.
     */
    public static final int REQUEST_CODE_ALBUM = 2;

    /**
     * Volume scale applied to both the left and right channels of the beep player.
     */
    public static final float BEEP_VOLUME = 0.10f;
    /**
     * Vibration length in milliseconds, used for every successful scan feedback.
     */
    public static final long VIBRATE_DURATION = 200L;

    public SurfaceView surfaceView;

    /**
     * @param fragment
     * @param needReturnQr 是否需要返回扫到的二维码
     * @param isCloseAfterScan 是否需要关闭二维码页面
     * @param isMoredian 是否是Moredian二维码
     */
    public static void actionActivity(Activity fragment, boolean needReturnQr, boolean isCloseAfterScan, boolean isMoredian) {
        Intent intent = new Intent(fragment, AccessControlCaptureActivity.class);
        intent.putExtra(KEY_RETURN_QR,needReturnQr);
        intent.putExtra(KEY_IS_CLOSE_AFTER_SCAN, isCloseAfterScan);
        // This literal key must match the one parseArguments reads back. The two overloads and
        // parseArguments all spell it by hand.
        intent.putExtra("isMoredian", isMoredian);
        fragment.startActivity(intent);
    }

    /**
     * Works like the overload above but also passes data. parseArguments keeps that extra as the
     * json string and also parses it into cmd.
     */
    public static void actionActivity(Activity activity, boolean needReturnQr, boolean isCloseAfterScan, boolean isMoredian, String data) {
        Intent intent = new Intent(activity, AccessControlCaptureActivity.class);
        intent.putExtra(KEY_RETURN_QR, needReturnQr);
        intent.putExtra(KEY_IS_CLOSE_AFTER_SCAN, isCloseAfterScan);
        intent.putExtra("isMoredian", isMoredian);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @Override
    public boolean isVisibleMenu() {
        // Always true, so onCreateOptionsMenu always inflates the pick-from-gallery menu.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared first, so entries added by the base class or an earlier call are not
        // duplicated.
        menu.clear();
        if (isVisibleMenu()) {
            getMenuInflater().inflate(R.menu.menu_qr_from_gallery, menu);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the camera preview is running.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.othres_two_dimention_main);

        // Must run before anything below that depends on the extras, such as returnQr and cmd.
        parseArguments();

        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
        // CameraManager.init must precede every CameraManager.get call made later in onResume,
        // initCamera and onChangePreviewSize.
        CameraManager.init(getApplication());
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        // Stays false until surfaceCreated reports a real surface.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful gallery pick that carries data is consumed here; every other result
        // goes to the base class.
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK && data != null) {
            ArrayList<Image> files = data.getParcelableArrayListExtra("files");
            // Only the first chosen image is scanned, matching the chooser limit of one image.
            if (files.size() > 0 && files.get(0) != null) {
                // Forcing this flag means a gallery QR that Decoder does not handle goes to
                // activation or key configuration, not to the router or URL handling.
                mIsMoredian = true;//直接手动标识Moredian扫码
                scanQrCode(files.get(0).urlPath);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void parseArguments() {
        this.json = this.getIntent().getStringExtra("data");
        this.qrCodeUrl = this.getIntent().getStringExtra("qrCodeUrl");

        this.returnQr = this.getIntent().getBooleanExtra(KEY_RETURN_QR, false);
        this.isCloseAfterScan = this.getIntent().getBooleanExtra(KEY_IS_CLOSE_AFTER_SCAN, false);
        this.mIsMoredian = this.getIntent().getBooleanExtra("isMoredian", false);
        // Built from the same data extra as json. cmd stays null when GsonHelper yields nothing
        // for that extra.
        this.cmd = GsonHelper.fromJson(this.getIntent().getStringExtra("data"), ThirdPartActivingCommand.class);
    }

    /**
     * 初始化调用
     */
    private void onChangePreviewSize(){
        // Nothing can be resized until both views exist.
        if(null==surfaceView || null==viewfinderView){
            return;
        }

        // Runs once on the next pre-draw pass, when the views have real sizes, and then removes
        // itself.
        surfaceView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
            @Override
            public boolean onPreDraw() {
                surfaceView.getViewTreeObserver().removeOnPreDrawListener(this);
                double ratio = CameraManager.get().getAspectRatio();
                // A zero ratio means the camera has not reported a preview size yet, so the sizes
                // are left as they are.
                if(ratio == 0.0){
                    return true;
                }

                int h;
                int w = surfaceView.getWidth();
                //使预览尺寸与分辨的比例相同,不会拉伸
                h = (int)(w/ratio);
                if(h > surfaceView.getMeasuredHeight()) {
                    ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
                    lp.height = h;
                    surfaceView.setLayoutParams(lp);
                }else{
                    h = surfaceView.getMeasuredHeight();
                }
                // Tells the camera the final preview area, which may now be taller than the
                // screen.
                CameraManager.get().setPreviewSize(surfaceView.getWidth(), h);


                //使扫描框的比例和手机分辨率的比例相同
                h = (int)(viewfinderView.getWidth()/ratio);
                if(h > viewfinderView.getMeasuredHeight()) {
                    ViewGroup.LayoutParams dest = viewfinderView.getLayoutParams();
                    dest.height = h;
                    viewfinderView.setLayoutParams(dest);
                }
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        if (handler != null) {
            // The decode loop is stopped before the camera driver is closed, so nothing reads from
            // the camera while it is shut.
            handler.quitSynchronously();
            handler = null;
        }
        if (CameraManager.get() != null) {
            CameraManager.get().closeDriver();
        }
        // If the surface never appeared, the callback is removed so that a late surfaceCreated
        // cannot open the camera while the activity is paused.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera permission is requested with code 4. onPermissionGranted repeats the setup in
        // the else branch for that code.
        if (!hasRequestPermissions && !PermissionUtils.hasPermissionForCamera(this)) {
            PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_CAMERA, 4);
        } else {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            // The surface survives a plain pause and resume, so the camera can be opened at once.
            // Otherwise, surfaceCreated opens it.
            if (hasSurface) {
                initCamera(surfaceHolder);
                onChangePreviewSize();
            } else {
                surfaceHolder.addCallback(this);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            decodeFormats = null;
            characterSet = null;

            playBeep = true;
            AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
            // A silent or vibrate-only ringer turns off the beep, but vibration stays on.
            if (audioService != null && audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                playBeep = false;
            }
            // Must come after playBeep is decided, because initBeepSound only builds the player
            // when the beep is enabled.
            initBeepSound();
            vibrate = true;
        }
    }
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // The combined action bar and status bar height is handed to openDriver as max.
            int max = DensityUtils.getActionBarHeight(this) + DensityUtils.getStatusBarHeight(this);
            CameraManager.get().openDriver(surfaceHolder, max);
        } catch (IOException ioe) {
            ToastManager.showToastShort(this, R.string.toast_fail_to_connect_to_camera);
            finish();
            return;
        } catch (RuntimeException e) {
            ToastManager.showToastShort(this, R.string.toast_fail_to_connect_to_camera);
            finish();
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeated callback from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
            onChangePreviewSize();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        // Returns null from onPause until the next initCamera call.
        return handler;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void onDestroy() {
        try{
            inactivityTimer.shutdown();
            // Stops the barcode lookup service that handleDecode or scanQrCode may have started.
            // stopService matches the service by its component, so the empty text does not matter
            // here.
            stopService(CheckBarcodeService.newIntent(this, ""));
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            super.onDestroy();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 返回扫描结果,二维码需要base64解码
     * @param isQrCode
     * @param result
     * @param dataType 1 条码 2 二维码
     */
    private void returnResult(boolean isQrCode,String result, int dataType){
        // Packs whether a code was found, its text, and its type (1 for barcode, 2 for QR), then
        // finishes at once.
        Intent i = new Intent();
        i.putExtra(KEY_RESULT_QR_SCAN,isQrCode);
        i.putExtra(KEY_RESULT_QR_DATA,result);
        i.putExtra(KEY_RESULT_DATA_TYPE, dataType);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Receives each camera decode. The flashlight is turned off and the progress indicator shown
     * before any branching.
     */
    @Override
    public void handleDecode(Result obj, Bitmap barcode) {
        viewfinderView.disableFlashlight();
        viewfinderView.showProgress();
        /**
         * 将二维码返回给其他组件
         */
        if (returnQr) {
            // In return mode, a QR with empty text returns a not-found result of type 2.
            // Otherwise, the text is passed through decodeQrCodeInfo before it is returned.
            if (CodeUtils.isQrCode(obj)) {
                if (obj == null || Utils.isNullString(obj.getText())) {
                    returnResult(false,"", 2);
                } else {
                    playBeepSoundAndVibrate();
                    //序列化base64
                    returnResult(true,decodeQrCodeInfo(obj.getText()), 2);
                }
            } else {
                playBeepSoundAndVibrate();
                // A barcode is returned as its raw text only when CodeUtils accepts it as valid.
                // Otherwise, the failure screen is shown.
                if (obj == null || Utils.isNullString(obj.getText()) || !CodeUtils.isValidBarCode(obj.getText())) {
                    EmptyActivity.actionActivity(this, getString(R.string.scan_barcode_fail));
                } else {
                    String text = obj.getText();
                    returnResult(true, text, 1);
                }
            }
            viewfinderView.hideProgress();
            if (isCloseAfterScan) {
                if (!isFinishing())
                    finish();
            }
            return;
        }

        // Any non-return scan counts as activity for the inactivity timer.
        inactivityTimer.onActivity();
        if (CodeUtils.isQrCode(obj)) {
            viewfinderView.hideProgress();

            // An empty QR is dropped without feedback and without finishing.
            if (obj == null || Utils.isNullString(obj.getText())) {
                return ;
            }
            ELog.d(TAG, "QRCode obj.text:" + obj.getText());
            String text = obj.getText();

            // This mode takes priority over the workflow check and Decoder. Text containing the
            // isMoredianUrl marker activates a device; any other text is sent for key
            // configuration.
            if(mIsMoredian){
                playBeepSoundAndVibrate();
                if(isMoredianUrl(text)){
                    activeMoredian(text);
                }else {
                    configMoredian(text);
                }
                return;
            }

            /**
             * 二维码扫描的数据传到上一个页面
             */
            try {
                String afterDecode = decodeQrCodeInfo(obj.getText());

                // The workflow path applies only when both json and qrCodeUrl were supplied. The
                // comparison uses the decoded text, so a base64 QR whose decoded form equals
                // qrCodeUrl also matches.
                if (!Utils.isNullString(json) && !Utils.isNullString(qrCodeUrl)) {

                    if (qrCodeUrl.equals(afterDecode)) {
                        FlowButtonDTO buttonDTO = GsonHelper.fromJson(json, FlowButtonDTO.class);
                        // Posts the parsed button to workflow listeners and closes the scanner.
                        EventBus.getDefault().post(new WorkflowEvent(buttonDTO));
                        finish();
                    } else {
                        EmptyActivity.actionActivity(this, getString(R.string.scan_barcode_fail));
                        finish();
                    }
                    return;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            // Decoder gets first chance with the raw Result. When it handles the result, the
            // preview bitmap is recycled and the screen closes.
            boolean processed = Decoder.getInstance().handleResult(this, obj);
            if (processed) {
                playBeepSoundAndVibrate();
                if (barcode != null && !barcode.isRecycled()) {
                    barcode.recycle();
                }
                finish();
            } else {
                playBeepSoundAndVibrate();

                if(null!=obj) {
                    String text1 = obj.getText();
                    if (!Utils.isNullString(text1)) {
                        String castText = decodeQrCodeInfo(text1);

                        // Unhandled QR text is tried as an in-app router link first, then as an
                        // http or https link, and otherwise triggers a toast.
                        if (isRouterUrl(castText)) {
                            Router.open(this, castText);
                        } else if (isUrl(castText)) {
                            UrlHandler.redirect(this, castText);
                        } else {
                            ToastManager.show(this, R.string.unsupport_qrcode);
                        }
                    }

                    if(isCloseAfterScan) {
                        if (!isFinishing())
                            finish();
                    }
                }
            }
        } else {
            // Non-QR path. A valid barcode is sent to CheckBarcodeService, and the progress
            // indicator stays visible until onCheckBarcodeResultEvent hides it.
            playBeepSoundAndVibrate();
            if (Utils.isNullString(obj.getText()) || !CodeUtils.isValidBarCode(obj.getText())) {
                viewfinderView.hideProgress();
                EmptyActivity.actionActivity(this, getString(R.string.scan_barcode_fail));
            } else {
                // 检查条形码
                startService(CheckBarcodeService.newIntent(this, obj.getText()));
            }
            if (isCloseAfterScan) {
                if (!isFinishing()){
                    finish();
                }
            }
        }
    }

    @Override
    public void playBeepSoundAndVibrate() {
        // The player is null when the beep is disabled or preparing the sound failed, so only
        // vibration happens then.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private void initBeepSound() {
        // The player is built once and reused; a later resume does not rebuild it while it exists.
        if (playBeep && mediaPlayer == null) {
            // The volume on STREAM_SYSTEM is not adjustable, and users found it
            // too loud,
            // so we now play on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            // The beep is read straight from a raw resource through its file descriptor, offset
            // and length.
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.zl_beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // Closing the descriptor right after setDataSource is allowed, because MediaPlayer
                // does not depend on the caller's descriptor after that call.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    public final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each beep, so the next start plays from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_qrcode_from_gallery) {
            // Without storage permission, the request is made with REQUEST_CODE_ALBUM and the
            // chooser is not opened. onPermissionGranted reacts only to code 4.
            if (!PermissionUtils.hasPermissionForStorage(this)) {
                PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_STORAGE, REQUEST_CODE_ALBUM);
                return false;
            }
            Intent intent = new Intent(this, ImageChooserActivity.class);
            // Limits the chooser to a single image, which onActivityResult expects.
            intent.putExtra("img_request_num", 1);
            startActivityForResult(intent, REQUEST_CODE_ALBUM);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    public static boolean isUrl(String url) {
        if (Utils.isNullString(url)) {
            return false;
        }
        // A case-sensitive prefix check, so text starting with HTTP in capitals returns false.
        return url.startsWith("http://") || url.startsWith("https://");
    }

    public static boolean isRouterUrl(String url) {
        if (Utils.isNullString(url)) {
            return false;
        }
        // A case-sensitive prefix match on the app router scheme; the text is handed to
        // Router.open unchanged.
        return url.startsWith("zl://");
    }

    public static boolean isMoredianUrl(String url) {
        if (Utils.isNullString(url)) {
            return false;
        }
        // True when the marker appears anywhere in the text, case-sensitively, not only as a host
        // name.
        return url.contains("moredian");
    }

    public static boolean checkCameraPermission(Context context) {
        // Checks the permission for this app's own package and shows a toast when it is missing.
        if (!DeviceUtils.hasCameraPermission(context, StaticUtils.getPackageName())) {
            ToastManager.showToastShort(context, R.string.toast_no_camera_permission);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                              @NonNull int[] grantResults) {
        // PermissionUtils returns true when it has consumed the result and called back
        // onPermissionGranted or onPermissionDenied; any other case goes to the base class.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Code 4 is the camera request made in onResume.
        if (requestCode == 4) {
            hasRequestPermissions = true;

            /***
             * 权限同意后重新初始化扫码
             */
            try {
                // The timer and CameraManager are set up again after the grant; a failure here is
                // logged and setup continues.
                inactivityTimer = new InactivityTimer(this);
                CameraManager.init(getApplication());
            } catch (Exception  e) {
                e.printStackTrace();
            }
            // Opens the camera and sizes the preview right away, instead of waiting for
            // surfaceCreated.
            initCamera(surfaceView.getHolder());
            onChangePreviewSize();

            decodeFormats = null;
            characterSet = null;

            // Same sound and vibration setup as in onResume, since that branch was skipped while
            // the permission was missing.
            playBeep = true;
            AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioService != null && audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                playBeep = false;
            }
            initBeepSound();
            vibrate = true;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Marks the request as answered, so the next onResume does not ask again in a loop, and
        // then shows the permission dialog.
        hasRequestPermissions = true;
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }


    /**
     * 扫码激活Moredian二维码
     * @param qrInfo
     */
    private void activeMoredian(String qrInfo){
        // Empty text is ignored, and no request is sent.
        if(!TextUtils.isEmpty(qrInfo)){
            ArrayList<String> customInfos = new ArrayList<String>(1);
            // The scanned text becomes the only entry in the command's custom info list.
            customInfos.add(qrInfo);
            if(null!=this.cmd){
                this.cmd.setCustomInfo(customInfos);
            }
            // The ViewModel is scoped to this activity, so every scan on this screen reuses the
            // same instance.
            AdminViewModel adminViewModel = ViewModelProviders.of(this).get(AdminViewModel.class);
            adminViewModel.thirdPartActiving(this, this.cmd).observe(this, resource -> {
                // ERROR and QUIT show the message in a dialog and keep the scanner open. SUCCESS
                // opens the success screen with the command name and closes this one. Any other
                // status is ignored.
                if(resource.getStatus() == Status.ERROR || resource.getStatus() == Status.QUIT) {
                    new AlertDialog.Builder(this).setMessage(resource.getMessage())
                            .setPositiveButton("我知道了", null).create().show();
                }else if(resource.getStatus() == Status.SUCCESS){
                    QRActiveSuccessActivity.actionActivity(this, this.cmd.getName());
                    finish();
                }
            });
        }
    }

    /**
     * 扫码设置Moredian二维码密钥码
     * @param qrInfo
     */
    private void configMoredian(String qrInfo) {
        AdminViewModel adminViewModel = ViewModelProviders.of(this).get(AdminViewModel.class);
        ThirdPartCustomConfigCommand cmd = new ThirdPartCustomConfigCommand();
        // The command is tagged with the door type code, and its params carry the scan as JSON;
        // scanned text ABC becomes {"qrInfo":"ABC"}.
        cmd.setDoorType(DoorAccessType.MOREDIAN.getCode());

        JSONObject json = new JSONObject();
        try{
            json.put("qrInfo", qrInfo);
            cmd.setParams(json.toString());
        }catch(JSONException e){
            e.printStackTrace();
        }

        adminViewModel.getDynamicPwd(this, cmd).observe(this, resource -> {
            if (resource.getStatus() == Status.ERROR || resource.getStatus() == Status.QUIT) {
                new AlertDialog.Builder(this).setMessage(resource.getMessage())
                        .setPositiveButton("我知道了", null).create().show();
            } else if (resource.getStatus() == Status.SUCCESS) {
                // Navigation happens only when the data is a ThirdPartCustomConfigRestResponse
                // whose response has a non-empty result; that result is passed to
                // ConfigCodeActivity.
                if(null!=resource.getData()){
                    if(resource.getData() instanceof ThirdPartCustomConfigRestResponse){
                        if(null!=((ThirdPartCustomConfigRestResponse)resource.getData()).getResponse()) {
                            ThirdPartCustomConfigResponse rsp = ((ThirdPartCustomConfigRestResponse) resource.getData()).getResponse();
                            if(!TextUtils.isEmpty(rsp.getResult())){
                                ConfigCodeActivity.actionActivity(this, rsp.getResult());
                                finish();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 扫描条码或者二维码图片
     * 通过本来获取图片字符串
     */
    private void scanQrCode(String path) {
        // A null path means nothing is scanned and no progress dialog is shown.
        if (path == null) {
            return;
        }
        showProgressDialog(9);
        // Runs off the main thread. The image is decoded as a thumbnail bounded by 1000 and handed
        // to Decoder. An unreadable image gives a null result, which is handled like no code
        // found.
        ThreadPool.Job job = cxt -> {
            Bitmap bitmap = ImageUtils.decodeThumbnail(path, 1000);
            if (bitmap == null) {
                return null;
            }
            return Decoder.getInstance().handleCodeFormPhoto(bitmap);
        };
        TaltevoApp.getThreadPool().submit(job, (Future<Result> future) -> {
            // The dialog is hidden before any branch, so every outcome below clears it.
            hideProgressDialog();
            viewfinderView.disableFlashlight();
            Result result = future.get();
            if (null != result) {
                String text = result.getText();
                /**
                 * base64解码
                 */
                String decodedText = decodeQrCodeInfo(text);
                if (returnQr) {
                    //识别出二维码
                    if (CodeUtils.isQrCode(result)) {
                        if (!Utils.isNullString(text)) {
                            playBeepSoundAndVibrate();
                            returnResult(true, decodedText, 2);
                        } else {
                            returnResult(false, "", 2);
                        }
                    } else {
                        //识别出条码
                        playBeepSoundAndVibrate();
                        if (Utils.isNullString(text) || !CodeUtils.isValidBarCode(text)) {
                            EmptyActivity.actionActivity(this, getString(R.string.scan_barcode_fail));
                        } else {
                            returnResult(true, text, 1);
                        }
                    }

                    if (isCloseAfterScan) {
                        if (!isFinishing())
                            finish();
                    }
                    return;
                }

                if (CodeUtils.isQrCode(result)) {
                    // Unlike the camera path, Decoder receives the decoded text and is tried
                    // before the device activation branch, not after it.
                    boolean processed = Decoder.getInstance().handleResult(this, decodedText);
                    if (processed) {
                        playBeepSoundAndVibrate();
                        finish();
                    } else {
                        playBeepSoundAndVibrate();
                        if (mIsMoredian) {
                            if (isMoredianUrl(decodedText)) {
                                //新逻辑二维码激活
                                activeMoredian(decodedText);
                            } else {
                                //设置密钥
                                configMoredian(decodedText);
                            }
                            return;
                        }
                        if (isRouterUrl(decodedText)) {
                            Router.open(this, decodedText);
                        } else if (isUrl(decodedText)) {
                            UrlHandler.redirect(this, decodedText);
                        } else {
                            ToastManager.show(this, R.string.unsupport_qrcode);
                        }
                    }
                } else {
                    // The progress indicator stays visible until the barcode lookup answers, or
                    // until validation fails just below.
                    viewfinderView.showProgress();
                    playBeepSoundAndVibrate();
                    if (Utils.isNullString(text) || !CodeUtils.isValidBarCode(text)) {
                        viewfinderView.hideProgress();
                        EmptyActivity.actionActivity(this, getString(R.string.scan_barcode_fail));
                    } else {
                        startService(CheckBarcodeService.newIntent(this, text));
                    }
                }
            } else {
                // In return mode, a failed image scan still returns a not-found result; otherwise
                // only a toast is shown and the screen stays.
                if (returnQr) {
                    returnResult(false, "", 2);
                    return;
                } else {
                    ToastManager.showToastShort(this, "未能扫描到二维码/条码");
                }
            }

            // Reached after the QR and barcode branches that did not return early, and after a
            // failed scan in normal mode.
            if (isCloseAfterScan) {
                if (!isFinishing()) {
                    finish();
                }
            }

        }, true);
    }

    /**
     * 若为base64字符串则解码为普通字符串
     *
     * @param afterDecode 二维码基本数据
     */

    private String decodeQrCodeInfo(String afterDecode) {
        ELog.d(TAG, "decodeQrCodeInfo, String = " + afterDecode);
        try {
            // Text is converted only when CodeUtils reports valid base64. If the conversion throws
            // IllegalArgumentException, the original text is returned unchanged.
            boolean isBase64String = CodeUtils.isBase64String(afterDecode);
            if (isBase64String) {
                afterDecode = CodeUtils.base64ToString(afterDecode);
                ELog.d(TAG, "isBase64String = true, afterDecode = " + afterDecode);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return afterDecode;
    }

    /**
     * 认证完成后关闭页面
     * @param event
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthFinishEvent(AuthFinishEvent event) {
        // A null event is ignored; any other event closes the scanner if it is not already
        // finishing.
        if (event == null) {
            return;
        }
        if (!isFinishing()) {
            finish();
        }
    }

    //验证是否是条码
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckBarcodeResultEvent(CheckBarcodeResultEvent event) {
        // Ends the progress indicator shown while the barcode lookup was running.
        viewfinderView.hideProgress();
        BarcodeDTO dto = event.getBarcodeDTO();
        if (dto == null) {
            EmptyActivity.actionActivity(this, getString(R.string.scan_barcode_fail));
            return;
        }

        String url = dto.getUrl();
        BarcodeType barcodeType = BarcodeType.fromCode(dto.getType());
        // A missing URL or an unknown type code leads to the failure screen, and the scanner stays
        // open.
        if (Utils.isNullString(url) || barcodeType == null) {
            EmptyActivity.actionActivity(this, getString(R.string.scan_barcode_fail));
            return;
        }
        switch (barcodeType) {
            // Only business barcodes open their URL and close the scanner; every other known type
            // shows the failure screen.
            case BIZ:
                UrlHandler.redirect(this, url);
                finish();
                break;
            default:
                EmptyActivity.actionActivity(this, getString(R.string.scan_barcode_fail));
                break;
        }
    }
}
