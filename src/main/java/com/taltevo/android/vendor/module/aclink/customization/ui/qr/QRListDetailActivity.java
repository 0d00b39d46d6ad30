/*
 * Displays one door-access QR key passed in as JSON and keeps it fresh while the screen is
 * visible. onCreate parses the key, and initData rebuilds the QrKey model in parseData and then
 * draws the image in showQR, choosing the encoding from the key's driver and door type. Every tap
 * on the refresh area, and every tick of a timer started in onResume, fetches a new key by one of
 * three routes and calls initData again. Those routes are the combined key for either union door
 * type, or the per-key lookup with a cached fallback. onResume also raises the window brightness
 * to full and onPause cancels the timer and restores it.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.qr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.taltevo.aclink.rest.aclink.DoorAccessDriverType;
import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO;
import com.taltevo.aclink.rest.aclink.DoorAccessType;
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoCommand;
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRestResponse;
import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewRestResponse;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.utils.Stash;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.android.vendor.module.aclink.Status;
import com.taltevo.android.vendor.module.aclink.customization.model.QrKey;
import com.taltevo.android.vendor.module.aclink.customization.utils.CacheAccessControl;
import com.taltevo.android.vendor.module.aclink.customization.utils.QrCodeUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public final class QRListDetailActivity extends BaseFragmentActivity {

    /**
     * Sixty seconds in milliseconds, used as the timer period, the default qrImageTimeout for
     * ZUOLIN_V2 keys, and the fixed interval passed to the flap-door QR builders.
     */
    public static final long QR_REFRESH_INTERVAL = 60 * 1000L;
    /**
     * Single instance through which the static actionActivity helper launches this screen.
     */
    public static final Companion Companion = new Companion();

    private QRViewModel mQRViewModel;
    /**
     * Starts as an empty QrKey, so showQR has an object to read even when parseData leaves it
     * unchanged.
     */
    private QrKey qrKey = new QrKey();
    /**
     * Current key shown on screen; replaced by each successful refresh or cache hit before
     * initData runs again.
     */
    private DoorAccessQRKeyDTO mDoorAccessQRKeyDTO;
    /**
     * Recreated in every onResume and cancelled and cleared in onPause, because a cancelled Timer
     * cannot be scheduled again.
     */
    private Timer mTimer;
    private int count;
    private boolean isMenuVisible;
    /**
     * System brightness value (0-255) saved in onResume so onPause can restore the window to it.
     */
    private int screenBrightness;//获取当前屏幕亮度
    private TimerTask mTimerTask;
    
    /**
     * Assumes the "data" extra holds the key DTO as JSON, as Companion.actionActivity supplies it;
     * the parsed DTO is used without a null check.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_qr_list_detail);
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();

        getBaseActionBar().setShowDivide(false);
        mQRViewModel = ViewModelProviders.of(QRListDetailActivity.this).get(QRViewModel.class);

        mDoorAccessQRKeyDTO = (DoorAccessQRKeyDTO) GsonHelper.fromJson(getIntent().getStringExtra("data"), DoorAccessQRKeyDTO.class);
        // Draws the QR from the launch data right away, before any network refresh arrives.
        initData();

        // The display name wins only when it has non-blank text; otherwise the plain door name
        // becomes the title.
        if (mDoorAccessQRKeyDTO.getDoorDisplayName() != null && !mDoorAccessQRKeyDTO.getDoorDisplayName().trim().isEmpty()){
            setTitle(mDoorAccessQRKeyDTO.getDoorDisplayName());
        }else {
            setTitle(mDoorAccessQRKeyDTO.getDoorName());
        }

        // Because && binds tighter than ||, the button appears when the door type matches either
        // union code and is hidden for everything else, including a null type.
        if (mDoorAccessQRKeyDTO.getDoorType() != null && mDoorAccessQRKeyDTO.getDoorType().equals(DoorAccessType.ZLACLINK_UNION.getCode())
            || mDoorAccessQRKeyDTO.getDoorType() != null && mDoorAccessQRKeyDTO.getDoorType().equals(DoorAccessType.WEIGEN_UNION.getCode())) {
            MaterialButton btnView = findViewById(R.id.btn_view);
            btnView.setVisibility(View.VISIBLE);
            btnView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Hands the current DTO, which may already have been replaced by a refresh, to
                    // the list screen as JSON.
                    AccessControlQRListActivity.Companion.actionActivity(QRListDetailActivity.this, GsonHelper.toJson(mDoorAccessQRKeyDTO));
                }
            });
        }else {
            MaterialButton btnView = findViewById(R.id.btn_view);
            btnView.setVisibility(View.INVISIBLE);
        }

        // This click handler is the single refresh entry point; the timer's handler triggers it
        // with performClick, so manual and periodic refreshes take the same path.
        findViewById(R.id.refresh_container).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ((ImageView) findViewById(R.id.iv_refresh))
                        .animate()
                        .rotationBy(719)
                        .setDuration(800)
                        .setInterpolator(new LinearInterpolator())
                        .start();

                // Chooses the refresh route by door type: ZLACLINK_UNION uses the mixKey of the
                // combined list, WEIGEN_UNION uses its wgMixKey, and any other type fetches the
                // key by id.
                if (mDoorAccessQRKeyDTO.getDoorType() != null && mDoorAccessQRKeyDTO.getDoorType().equals(DoorAccessType.ZLACLINK_UNION.getCode())){
                    refreshAllInOne();
                }else if (mDoorAccessQRKeyDTO.getDoorType() != null &&
                        mDoorAccessQRKeyDTO.getDoorType().equals(DoorAccessType.WEIGEN_UNION.getCode())) {
                    refreshWeiGenAllInOne();
                }else {
                    refresh();
                }
            }
        });

        // A non-empty stored "qrIntro" URL turns the manual menu item on; invalidateOptionsMenu
        // makes onPrepareOptionsMenu apply the flag.
        String url = Stash.getString("qrIntro", "");
        if (!TextUtils.isEmpty(url)) {
            isMenuVisible = true;
            invalidateOptionsMenu();
        }
    }

    /**
     * Asks the view model for the combined key list and keeps the current QR on LOADING or ERROR.
     * Only a SUCCESS whose response carries a non-null mixKey replaces the DTO and redraws.
     */
    private void refreshAllInOne() {
        mQRViewModel.listDoorAccessQRKeyNew(QRListDetailActivity.this, null).
                observe(QRListDetailActivity.this, new Observer<Resource<? extends RestResponseBase>>() {
                    @Override
                    public void onChanged(@Nullable Resource<? extends RestResponseBase> resource) {
                        if (resource != null) {
                            Status status = resource.getStatus();
                            switch (status) {
                                case LOADING:
                                    break;
                                case ERROR:
                                    break;
                                case SUCCESS:
                                    RestResponseBase responseBase = resource.getData();
                                    if (responseBase != null) {
                                        // The cast relies on listDoorAccessQRKeyNew delivering a
                                        // ListDoorAccessQRKeyNewRestResponse as its data.
                                        ListDoorAccessQRKeyNewRestResponse response = (ListDoorAccessQRKeyNewRestResponse) responseBase;
                                        if (response.getResponse() != null && response.getResponse().getMixKey() != null) {
                                            mDoorAccessQRKeyDTO = response.getResponse().getMixKey();
                                            initData();
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
    }
    /**
     * Same flow as refreshAllInOne, but it takes the wgMixKey of the response, so a response
     * without that key leaves the screen unchanged.
     */
    private void refreshWeiGenAllInOne() {
        mQRViewModel.listDoorAccessQRKeyNew(QRListDetailActivity.this, null).
                observe(QRListDetailActivity.this, new Observer<Resource<? extends RestResponseBase>>() {
                    @Override
                    public void onChanged(@Nullable Resource<? extends RestResponseBase> resource) {
                        if (resource != null) {
                            Status status = resource.getStatus();
                            switch (status) {
                                case LOADING:
                                    break;
                                case ERROR:
                                    break;
                                case SUCCESS:
                                    RestResponseBase responseBase = resource.getData();
                                    if (responseBase != null) {
                                        ListDoorAccessQRKeyNewRestResponse response = (ListDoorAccessQRKeyNewRestResponse) responseBase;
                                        if (response.getResponse() != null && response.getResponse().getWgMixKey() != null) {
                                            mDoorAccessQRKeyDTO = response.getResponse().getWgMixKey();
                                            initData();
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Spins the refresh icon by 719 degrees over 800 ms as visual feedback, then rebuilds qrKey
     * from the DTO and redraws. parseData must run first because showQR reads qrKey.
     */
    private void initData() {
        ((ImageView) findViewById(R.id.iv_refresh))
                .animate()
                .rotationBy(719)
                .setDuration(800)
                .setInterpolator(new LinearInterpolator())
                .start();

        parseData();
        showQR();
    }

    /**
     * Builds a new QrKey from mDoorAccessQRKeyDTO with null numbers replaced by defaults. When the
     * driver code is empty nothing is rebuilt, and showQR then renders whatever qrKey already
     * held, which is the blank default on a first load.
     */
    private void parseData() {
        if (!TextUtils.isEmpty(mDoorAccessQRKeyDTO.getQrDriver())) {
            //判断门禁厂商
            DoorAccessDriverType driverType = DoorAccessDriverType.fromCode(mDoorAccessQRKeyDTO.getQrDriver());
            // A driver code that fromCode does not recognise still gets a basic key (id, driver,
            // name, key text, door type), and showQR later draws its key text directly.
            if (driverType == null) {
                qrKey = new QrKey();
                qrKey.setId(mDoorAccessQRKeyDTO.getId() == null ? 0 : mDoorAccessQRKeyDTO.getId());
                qrKey.setQrDriver(mDoorAccessQRKeyDTO.getQrDriver());
                // The name is the display name unless Utils.isNullString is true for it, in which
                // case the door name is used.
                qrKey.setDoorName(Utils.isNullString(mDoorAccessQRKeyDTO.getDoorDisplayName()) ? mDoorAccessQRKeyDTO.getDoorName() : mDoorAccessQRKeyDTO.getDoorDisplayName());
                qrKey.setQrCodeKey(mDoorAccessQRKeyDTO.getQrCodeKey());
                qrKey.setDoorType(mDoorAccessQRKeyDTO.getDoorType() == null ? 0 : mDoorAccessQRKeyDTO.getDoorType());
                return;
            }
            switch (driverType) {
                // ZUOLIN_V2 also carries timing data for the time-based QR builders. With both
                // timeout and expiry null, each becomes 60000. With a timeout of 30000 and no
                // expiry, the expiry also becomes 30000.
                case ZUOLIN_V2:
                    qrKey = new QrKey();
                    qrKey.setId(mDoorAccessQRKeyDTO.getId() == null ? 0 : mDoorAccessQRKeyDTO.getId());
                    qrKey.setQrDriver(mDoorAccessQRKeyDTO.getQrDriver());
                    qrKey.setDoorName(Utils.isNullString(mDoorAccessQRKeyDTO.getDoorDisplayName()) ? mDoorAccessQRKeyDTO.getDoorName() : mDoorAccessQRKeyDTO.getDoorDisplayName());
                    qrKey.setQrCodeKey(mDoorAccessQRKeyDTO.getQrCodeKey());
                    qrKey.setCurrentTime(mDoorAccessQRKeyDTO.getCurrentTime() == null ? 0 : mDoorAccessQRKeyDTO.getCurrentTime());
                    qrKey.setQrImageTimeout(mDoorAccessQRKeyDTO.getQrImageTimeout() == null ? QR_REFRESH_INTERVAL : mDoorAccessQRKeyDTO.getQrImageTimeout());
                    // Reads the timeout just stored on qrKey, so the expiry default follows the
                    // value chosen on the previous line.
                    qrKey.setExpireTimeMs(mDoorAccessQRKeyDTO.getExpireTimeMs() == null ? qrKey.getQrImageTimeout() : mDoorAccessQRKeyDTO.getExpireTimeMs());
                    qrKey.setDoorType(mDoorAccessQRKeyDTO.getDoorType() == null ? 0 : mDoorAccessQRKeyDTO.getDoorType());
                    break;
                case ZUOLIN:
                case HUARUN_ANGUAN:
                case DAOER:
                case UCLBRT:
                case DINGXIN:
                case VANZHIHUI:
                case DASHI:
                case HAIKANGWEISHI:
                case HUAKE:
                // Every other driver, listed or not, gets the same basic fields as an unrecognised
                // one, without timing data.
                default:
                    qrKey = new QrKey();
                    qrKey.setId(mDoorAccessQRKeyDTO.getId() == null ? 0 : mDoorAccessQRKeyDTO.getId());
                    qrKey.setQrDriver(mDoorAccessQRKeyDTO.getQrDriver());
                    qrKey.setDoorName(Utils.isNullString(mDoorAccessQRKeyDTO.getDoorDisplayName()) ? mDoorAccessQRKeyDTO.getDoorName() : mDoorAccessQRKeyDTO.getDoorDisplayName());
                    qrKey.setQrCodeKey(mDoorAccessQRKeyDTO.getQrCodeKey());
                    qrKey.setDoorType(mDoorAccessQRKeyDTO.getDoorType() == null ? 0 : mDoorAccessQRKeyDTO.getDoorType());
                    break;
            }
        }
    }

    /**
     * Encodes the text into a QR bitmap with a size argument of 400. Empty text clears the image.
     * A null bitmap or a thrown exception, which is logged, leaves the previous image in place.
     */
    private void displayQrImage(ImageView imageView, String content) {
        try {
            if (!TextUtils.isEmpty(content)) {
                Bitmap mQrBitmap = Encoder.createQRCodeBitmap(content, 400, 10, false, null, 0, false);
                if (mQrBitmap != null) {
                    imageView.setImageBitmap(mQrBitmap);
                }
            } else {
                imageView.setImageBitmap(null);
            }
        } catch (Exception e) {
            com.taltevo.android.developer.ELog.i("displayQrImage", "displayQrImage.." + e);
        }
    }

    /**
     * For drivers whose key is already an image. Decodes the Base64 text with NO_WRAP, then
     * decodes the bytes as a bitmap. Bytes that are not an image give a null bitmap and leave the
     * old picture, and invalid Base64 throws, which is logged.
     */
    private void displayQrImageBase64(ImageView imageView, String content) {
        try {
            if (!TextUtils.isEmpty(content)) {
                byte[] decode = Base64.decode(content, Base64.NO_WRAP);
                Bitmap mQrBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                if (mQrBitmap != null) {
                    imageView.setImageDrawable(new BitmapDrawable(getResources(), mQrBitmap));
                }
            } else {
                imageView.setImageDrawable(null);
            }
        } catch (Exception e) {
            com.taltevo.android.developer.ELog.i("displayQrImageBase64", "displayQrImageBase64.." + e);
        }
    }

    /**
     * Picks the QR content from the driver and then the door type. Door types that match no branch
     * under ZUOLIN or ZUOLIN_V2 leave the current image as it is.
     */
    private void showQR() {
        if (DoorAccessDriverType.fromCode(mDoorAccessQRKeyDTO.getQrDriver()) != null) {
            switch (DoorAccessDriverType.fromCode(mDoorAccessQRKeyDTO.getQrDriver())) {
                case ZUOLIN:
                    if (qrKey.getDoorType() == DoorAccessType.ZLACLINK_WIFI.getCode()
                            || qrKey.getDoorType() == DoorAccessType.ZLACLINK_NOWIFI.getCode()
                            || qrKey.getDoorType() == DoorAccessType.ACLINK_ZL_GROUP.getCode()) {//自研设备取第一套
                        // For these door types the key text is wrapped by
                        // QrCodeUtil.createZlQrCode before encoding, while the types on the next
                        // branch encode the raw key text.
                        displayQrImage(findViewById(R.id.iv_QR), QrCodeUtil.createZlQrCode(qrKey.getQrCodeKey()));
                    } else if (qrKey.getDoorType() == DoorAccessType.ZUOLIN_V3.getCode() || qrKey.getDoorType() == DoorAccessType.ZLACLINK_UNION.getCode() || qrKey.getDoorType() == DoorAccessType.WEIGEN.getCode()) {
                        displayQrImage(findViewById(R.id.iv_QR), qrKey.getQrCodeKey());
                    }
                    break;
                case ZUOLIN_V2:
                    if (qrKey.getDoorType() == DoorAccessType.ZLACLINK_WIFI.getCode()
                            || qrKey.getDoorType() == DoorAccessType.ZLACLINK_NOWIFI.getCode()
                            || qrKey.getDoorType() == DoorAccessType.ACLINK_ZL_GROUP.getCode()) {//自研设备取第一套
                        // The time-based builders get the server's currentTime and the fixed
                        // 60-second interval, not the key's own qrImageTimeout.
                        displayQrImage(findViewById(R.id.iv_QR), QrCodeUtil.createZlQrCodeForFlapDoor(qrKey.getQrCodeKey(), qrKey.getCurrentTime(), QR_REFRESH_INTERVAL));
                    }else if(qrKey.getDoorType() == DoorAccessType.ZUOLIN_V3.getCode() || qrKey.getDoorType() == DoorAccessType.ZLACLINK_UNION.getCode()) {
                        displayQrImage(findViewById(R.id.iv_QR), QrCodeUtil.createZlQrCodeForFlapDoorNew(qrKey.getQrCodeKey(), qrKey.getCurrentTime(), QR_REFRESH_INTERVAL));
                    }else if(qrKey.getDoorType() == DoorAccessType.WEIGEN.getCode() || qrKey.getDoorType() == DoorAccessType.WEIGEN_UNION.getCode()){
                        // Wiegand door types instead pass the key's expireTimeMs, which parseData
                        // defaults to the timeout when the server omits it.
                        displayQrImage(findViewById(R.id.iv_QR), QrCodeUtil.createWeiGenV2QrCode(qrKey.getQrCodeKey(), qrKey.getCurrentTime(), qrKey.getExpireTimeMs()));
                    }
                    break;
                case DAOER:
                case UCLBRT:
                    // These drivers deliver a picture rather than text, so the key goes through
                    // the Base64 image path.
                    displayQrImageBase64(findViewById(R.id.iv_QR), qrKey.getQrCodeKey());
                    break;
                case VANZHIHUI:
                    // Appends the current milliseconds modulo 10000 (0-9999) to the key. For a
                    // clock ending in ...1234567 and key "AB", the encoded text is "AB4567". The
                    // remainder has no leading zeros, so 42 gives "AB42".
                    int time = (int) (System.currentTimeMillis() % 10000);
                    displayQrImage(findViewById(R.id.iv_QR), qrKey.getQrCodeKey() + time);
                    break;
                case DASHI:
                case HAIKANGWEISHI:
                case HUAKE:
                default:
                    displayQrImage(findViewById(R.id.iv_QR), qrKey.getQrCodeKey());
                    break;

            }

        }else {
            // A driver code that fromCode does not recognise, or an empty one, falls back to
            // encoding the raw key text.
            displayQrImage(findViewById(R.id.iv_QR), qrKey.getQrCodeKey());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Close animation that pairs with the open animation Companion.actionActivity applies when
        // entering.
        overridePendingTransition(R.anim.activity_close_enter, R.anim.dialog_bottom_out);
    }

    /**
     * Looks the key up by id through getUserKeyInfo. Without an id no command can be built, so
     * nothing happens and the current QR stays.
     */
    private void refresh() {
        if (mDoorAccessQRKeyDTO.getId() == null) {
            return;
        }
        GetUserKeyInfoCommand command = new GetUserKeyInfoCommand();
        command.setAuthId(mDoorAccessQRKeyDTO.getId());

        mQRViewModel.getUserKeyInfo(QRListDetailActivity.this, command).observe(QRListDetailActivity.this, new Observer<Resource<? extends RestResponseBase>>() {
            @Override
            public void onChanged(@Nullable Resource<? extends RestResponseBase> resource) {
                if (resource != null) {
                    Status status = resource.getStatus();
                    switch (status) {
                        case LOADING:
                            break;
                        case ERROR:
                            //加载缓存
                            ListDoorAccessQRKeyNewRestResponse cacheResponse = CacheAccessControl.loadCacheQRRestResponseBase(QRListDetailActivity.this);
                            if (cacheResponse != null && cacheResponse.getResponse() != null) {
                                List<DoorAccessQRKeyDTO> keys = cacheResponse.getResponse().getKeys();
                                if (keys != null) {
                                    DoorAccessQRKeyDTO cachekeyDTO = null;
                                    for (DoorAccessQRKeyDTO key : keys) {
                                        // Objects.equals keeps the comparison null-safe for cached
                                        // entries whose id is missing.
                                        if (Objects.equals(key.getId(), mDoorAccessQRKeyDTO.getId())) {
                                            cachekeyDTO = key;
                                            break;
                                        }
                                    }
                                    if (cachekeyDTO != null) {
                                        mDoorAccessQRKeyDTO = cachekeyDTO;
                                        initData();
                                    }
                                }
                            }

                            break;
                        case SUCCESS:
                            RestResponseBase responseBase = resource.getData();
                            if (responseBase != null) {
                                // The cast relies on getUserKeyInfo delivering a
                                // GetUserKeyInfoRestResponse; only a non-null qrInfo replaces the
                                // displayed key.
                                GetUserKeyInfoRestResponse response = (GetUserKeyInfoRestResponse) responseBase;
                                if (response.getResponse() != null && response.getResponse() != null
                                        && response.getResponse().getQrInfo() != null) {
                                    mDoorAccessQRKeyDTO = response.getResponse().getQrInfo();
                                    initData();
                                }
                            }
                            break;
                        // QUIT takes the same cache fallback as ERROR, so either outcome can still
                        // show the last cached key for this id.
                        case QUIT:
                            //加载缓存
                            ListDoorAccessQRKeyNewRestResponse cacheResponses = CacheAccessControl.loadCacheQRRestResponseBase(QRListDetailActivity.this);
                            if (cacheResponses != null && cacheResponses.getResponse() != null) {
                                List<DoorAccessQRKeyDTO> keys = cacheResponses.getResponse().getKeys();
                                if (keys != null) {
                                    DoorAccessQRKeyDTO cachekeyDTO = null;
                                    for (DoorAccessQRKeyDTO key : keys) {
                                        if (Objects.equals(key.getId(), mDoorAccessQRKeyDTO.getId())) {
                                            cachekeyDTO = key;
                                            break;
                                        }
                                    }
                                    if (cachekeyDTO != null) {
                                        mDoorAccessQRKeyDTO = cachekeyDTO;
                                        initData();
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Receives the timer's messages on the thread that built the activity, where view access is
     * allowed. Message 1 simulates a tap on the refresh area, and other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    findViewById(R.id.refresh_container).performClick();
                    break;
            }
        }
    };

    /**
     * The manual item starts hidden; onPrepareOptionsMenu sets its visibility from isMenuVisible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.aclink_menu_user_manual, menu);
        return true;
    }

    /**
     * Re-reads the stored URL when the item is tapped. If it has become empty, the tap falls
     * through to the base class handling.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item != null && item.getItemId() == R.id.menu_action_manual) {
            String url = Stash.getString("qrIntro", "");
            if (!TextUtils.isEmpty(url)) {
                UrlHandler.redirect(QRListDetailActivity.this, Stash.getString("qrIntro", ""));
                return true;
            }
        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * Applies isMenuVisible each time the menu is prepared. The flag is only ever set to true, in
     * onCreate, so once shown the item stays visible.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = null;
        if (menu != null) {
            menuItem = menu.findItem(R.id.menu_action_manual);
        }
        if (menuItem != null) {
            menuItem.setVisible(isMenuVisible);
        }
        return true;
    }

    /**
     * Static shortcut so callers need not go through the Companion field.
     */
    public static void actionActivity(Context context, String data) {
        Companion.actionActivity(context, data);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The context must be an Activity: it is cast after startActivity to apply the
         * bottom-enter transition, and any other context type throws ClassCastException at that
         * point.
         */
        public void actionActivity(Context context, String data) {
            Intent intent = new Intent(context, QRListDetailActivity.class);
            intent.putExtra("data", data);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_open_exit);
        }
    }

    /**
     * A delay of 0 makes the first tick fire at once, so every return to the screen refreshes
     * immediately and then once a minute. The task runs on the timer thread, so it only posts
     * message 1 to mHandler.
     */
    @Override
    public void onResume() {
        super.onResume();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        };
        // Fixed-rate scheduling aims each tick at start time plus a multiple of 60000 ms, so a
        // late tick is followed more quickly by the next one.
        mTimer.scheduleAtFixedRate(mTimerTask, 0, QR_REFRESH_INTERVAL);

        //获取当前屏幕亮度
        getScreenBrightness();
        //设置屏幕最亮
        setScreenBrightness(255);
    }

    /**
     * Cancelling both the task and the timer stops background ticks while the screen is hidden.
     * Nulling them lets the next onResume start fresh ones.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        //恢复屏幕亮度
        setScreenBrightness(screenBrightness);
    }

    /**
     * 按 0-255 的亮度值设置当前窗口亮度
     */
    private void setScreenBrightness(float value) {

        // Maps 0-255 onto the window's 0.0-1.0 range: 255 gives 1.0 and 128 gives about 0.502.
        // This changes only this window, not the system setting.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = value * (1f / 255f);
        getWindow().setAttributes(params);
    }

    /**
     * 通过系统的Settings来获取系统的当前亮度值
     */
    private void getScreenBrightness() {
        try {
            // Reads the system-wide setting, not the window override set in onResume, so the saved
            // value is the user's own level.
            screenBrightness = android.provider.Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }



}
