/*
 * Shows the details of one door-access key and lets the user open the door by Bluetooth or
 * remotely, view a QR code, see authorization info, grant temporary access and call a hotline. A
 * caller starts it through actionActivity with a JSON DoorAuthLiteDTO, background settings and an
 * optional BLE device. onCreate parses these, builds the views and requests the key info as
 * request 48. When the reply arrives, bindView copies the capability flags, keys and QR data into
 * fields, then sets visibility and draws the QR code chosen by driver and door type. The click
 * listener reads those fields, so taps depend on bindView having run; Bluetooth results return
 * through aclinkControl and the connect callbacks, and remote-open results through onRestComplete
 * with id 49. A Bluetooth-state receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.taltevo.android.vendor.module.aclink.userside;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taltevo.aclink.rest.aclink.AclinkExtraActionsItemType;
import com.taltevo.aclink.rest.aclink.AclinkFormTitlesDTO;
import com.taltevo.aclink.rest.aclink.AclinkKeyExtraActionsDTO;
import com.taltevo.aclink.rest.aclink.AclinkRemoteOpenCommand;
import com.taltevo.aclink.rest.aclink.AclinkRemoteOpenRequest;
import com.taltevo.aclink.rest.aclink.DoorAccessDriverType;
import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO;
import com.taltevo.aclink.rest.aclink.DoorAccessType;
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoCommand;
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRequest;
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoResponse;
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRestResponse;
import com.taltevo.aclink.rest.aclink.KeyAuthInfoDTO;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.support.utils.ScreenshotDetector;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.cache.SyncLogHelper;
import com.taltevo.android.vendor.module.aclink.customization.fragment.FaceAccessFragment1;
import com.taltevo.android.vendor.module.aclink.customization.utils.CacheAccessControl;
import com.taltevo.android.vendor.module.aclink.customization.utils.QrCodeUtil;
import com.taltevo.android.vendor.module.aclink.userside.model.ExtraCustomFieldModel;
import com.taltevo.android.vendor.module.aclink.userside.model.ExtraKeyAuthInfoModel;
import com.taltevo.android.vendor.module.aclink.userside.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 详情
 */
public class AccessControlDetailsActivity extends BaseFragmentActivity implements AclinkController.AclinkControlCallback, RestCallback, UiProgress.Callback {
    public static final String TAG = AccessControlDetailsActivity.class.getSimpleName();
    /**
     * Covers the content container with loading, empty and error states. It is created in initView
     * and switched by the request 48 success and error callbacks.
     */
    public UiProgress mUiProgress;
    /**
     * Sharing-authorization entries from the key-info response. When they are non-empty, the
     * authorization row shows them; otherwise it builds a list from the capability flags.
     */
    public List<KeyAuthInfoDTO> mAuthInfo;
    //dto
    public DoorAuthLiteDTO mDoorAuthLiteDTO;                      //title
    public DoorAccessQRKeyDTO mDoorAccessQRKeyDTO;                //二维码信息
    /**
     * Set from HOTLINE extra actions in bindView and dialled from the hotline dialog.
     */
    public String mHotlinePhone;
    public TextView mTvName;       //门禁名称
    public TextView mTvCompany;    //公司名
    public TextView mTvTime;       //门禁时间
    public TextView mTvCount;      //剩余次数
    public TextView mAuthorize; //授权者
    public ImageView mQrImg;       //二维码
    public Button mBtnBt;          //蓝牙开门
    public Button mBtnBt1;         //确定蓝牙开门
    public Button mBtnRemote;      //远程开门
    public LinearLayout mContainer;
    public LinearLayout mLayoutFace;//人脸识别
    public LinearLayout mLayoutAuthorize; //授权信息
    public LinearLayout mLayoutTempAuth;   //临时授权
    public RelativeLayout mLayoutTempTime; //共享时间
    public LinearLayout mLayoutShowHotline;
    public TextView mTvHotline;
    public View mLineDot;
    /**
     * Tip that the screenshot listener makes visible and btn_know hides again.
     */
    public LinearLayout mLayoutScreenshot;
    public Button mKnownBtn;
    /**
     * Custom form titles from the response, serialized as JSON and handed to the
     * temporary-authorization screen.
     */
    public List<AclinkFormTitlesDTO> mCustomFields;

    /**
     * Drawable id for the header container; 0 keeps the layout's own background.
     */
    public int mBackgroundResource;
    /**
     * Text colour for the authorizer label; 0 keeps the layout's colour.
     */
    public int mBackgroundColor;
    /**
     * Device passed in by the caller; when it is null, the Bluetooth buttons show a not-nearby
     * toast instead of opening.
     */
    public BleDevice mBleDevice;
    /**
     * Bluetooth secret from the key-info response. It stays null until bindView runs, which blocks
     * Bluetooth opening.
     */
    public String mBtKey;
    /**
     * Each of these byte flags means enabled only when it equals 1; bindView turns a missing
     * server value into 0.
     */
    public byte isSupportQR;//二维码功能,0-不支持，1-支持
    public byte isSupportRemote;//用户是否支持远程开门
    public byte isSupportCode;//用户是否支持密码开门
    public byte isSupportTempAuth;//用户是否支持临时授权
    public byte isSupportFaceOpen; //人脸识别
    public byte isAuthByCount;//用户的用户是局次数授权还是时间授权 0:按时间 1:按次数
    public int maxAuthDay;//用户管理配置的最大授权天数
    public int maxAuthCount;//用户管理配置的最大授权次数
    public boolean isTempAuthSwitch;//临时授权是否已弹出过提示，默认false

    /**
     * Created only when bindView finds QR support, so it may stay null for the life of the screen.
     */
    public ScreenshotDetector mScreenshotDetector;

    /**
     * Handles every clickable view by branching on its id. Most branches read fields filled by
     * bindView, so a tap before the key info arrives gets toasts or default values.
     */
    public MildClickListener mOnClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_bt1 || id == R.id.btn_bt) {
                // Both checks come before showProgress, so a missing device or key never leaves
                // the progress visible.
                if(mBleDevice == null){ToastManager.showToastShort(AccessControlDetailsActivity.this, "门禁不在附近");return;}
                if(mBtKey == null){ToastManager.showToastShort(AccessControlDetailsActivity.this, "开门钥匙为空");return;}
                showProgress("正在开门");
                // The V2 open routine is used only when the QR driver equals the ZUOLIN_V2 code,
                // ignoring case. Missing QR info or any other driver goes to openDoor. Either way
                // the outcome arrives later through aclinkControl or the connect callbacks, which
                // hide the progress.
                if(null != mDoorAccessQRKeyDTO){
                    String qrDriver = mDoorAccessQRKeyDTO.getQrDriver();
                    if (!TextUtils.isEmpty(qrDriver) && qrDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN_V2.getCode())) {
                        AclinkController.instance().openDoorV2(mBleDevice,mBtKey, AccessControlDetailsActivity.this);
                        return;
                    }
                }
                AclinkController.instance().openDoor(mBleDevice,mBtKey, AccessControlDetailsActivity.this);
            } else if (id == R.id.layout_face) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "人脸照片");
                FragmentLaunch.launch(AccessControlDetailsActivity.this, FaceAccessFragment1.class.getName(), bundle);
            } else if (id == R.id.layout_show_auth) {
                // Server-supplied entries take priority; the local fallback list is built only
                // when they are null or empty.
                if(mAuthInfo != null && mAuthInfo.size()>0){
                    ExtraKeyAuthInfoModel keyAuth = new ExtraKeyAuthInfoModel();
                    keyAuth.setObject(mAuthInfo);
                    String extra = GsonHelper.toJson(keyAuth);
                    AuthorizeInfoActivity.actionActivity(AccessControlDetailsActivity.this,extra);
                }else {
                    // Bluetooth is listed in every case, and each supported method adds its name
                    // and a slash. For example, QR and password enabled give "蓝牙/二维码/密码/".
                    String support = "蓝牙/";
                    if(1 == isSupportQR){
                        support += "二维码/";
                    }

                    if(1 == isSupportFaceOpen){
                        support += "人脸识别/";
                    }

                    if(1 == isSupportCode){
                        support += "密码/";
                    }
                    // Every piece ends in a slash, so this trims the last one. "蓝牙/二维码/密码/"
                    // becomes "蓝牙/二维码/密码", and with no extra methods "蓝牙/" becomes "蓝牙".
                    if(support.endsWith("/")){
                        support = support.substring(0,support.length()-1);
                    }
                    List<KeyAuthInfoDTO> authInfo = new ArrayList<KeyAuthInfoDTO>();
                    // A single space is shown when there is no QR info or no display name.
                    authInfo.add(new KeyAuthInfoDTO("被授权门禁",mDoorAccessQRKeyDTO != null && mDoorAccessQRKeyDTO.getDoorDisplayName() != null ? mDoorAccessQRKeyDTO.getDoorDisplayName() : " "));
                    authInfo.add(new KeyAuthInfoDTO("允许开门方式",support));
                    authInfo.add(new KeyAuthInfoDTO("临时授权",1 == isSupportTempAuth ?"允许":"不允许"));
                    authInfo.add(new KeyAuthInfoDTO("远程开门",1 != isSupportRemote ?"不允许":"允许"));
                    ExtraKeyAuthInfoModel keyAuth = new ExtraKeyAuthInfoModel();
                    keyAuth.setObject(authInfo);
                    String extra = GsonHelper.toJson(keyAuth);
                    AuthorizeInfoActivity.actionActivity(AccessControlDetailsActivity.this,extra);
                }
            } else if (id == R.id.layout_temp_auth) {
                // The warning dialog appears until the user accepts it once. Acceptance is cached,
                // and later taps open the temporary-authorization screen directly with the same
                // arguments the dialog passes.
                if (!isTempAuthSwitch){
                    showAlertDialog(AccessControlDetailsActivity.this);
                } else {
                    ExtraCustomFieldModel keyAuth = new ExtraCustomFieldModel();//CUSTOM_FIELD
                    keyAuth.setData(mCustomFields);
                    String extra = GsonHelper.toJson(keyAuth);
                    AuthorizeTempActivity.actionActivity(AccessControlDetailsActivity.this,mDoorAuthLiteDTO.getHardwareId(),mDoorAuthLiteDTO.getDoorId(),mDoorAuthLiteDTO.getDoorName(),isAuthByCount==1,maxAuthCount,maxAuthDay,extra);
                }
            } else if (id == R.id.btn_remote) {
                // Nothing happens when no DTO was parsed from the intent.
                if (mDoorAuthLiteDTO != null) {
                    remoteOpenDoor(mDoorAuthLiteDTO.getId());
                }
            } else if (id == R.id.layout_show_hotline) {
                showCallAlert(AccessControlDetailsActivity.this,mHotlinePhone);
            } else if (id == R.id.btn_know) {
                // Only hides the screenshot tip; the detector keeps listening.
                mLayoutScreenshot.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Starts this screen. dterJsonStr must be the JSON of a DoorAuthLiteDTO, which parseArguments
     * reads back under the same "dto" key. The device is stored as a Parcelable extra and may be
     * null.
     */
    public static void actionActivity(Context context, String dterJsonStr, int backgroundResource, int backgroundColor, BleDevice device){
        Intent intent = new Intent(context, AccessControlDetailsActivity.class);
        intent.putExtra("dto", dterJsonStr);
        intent.putExtra("background_resource", backgroundResource);
        intent.putExtra("background_color", backgroundColor);
        intent.putExtra("ble_device", device);
        context.startActivity(intent);
    }

    /**
     * The order here matters. Arguments must be parsed before initView reads mBackgroundResource,
     * and the key-info load needs the parsed DTO's id. Without a DTO no request is sent, and the
     * progress view stays in its loading state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_access_control_details);

        // 沉浸式状态栏
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_155)
                .init();
        getBaseActionBar().setBackArrow(R.drawable.uikit_navigator_back_white_btn_selector);
        getBaseActionBar().setTitleColor(Color.WHITE);
        getBaseActionBar().setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_155));
        // Keeps the Bluetooth button in step with adapter on/off changes until onDestroy
        // unregisters the receiver.
        registerReceiver(btStateBroadcastReceiver,new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        parseArguments();
        initView();
        // The cached flag decides whether the temporary-authorization tap first shows the warning
        // dialog.
        loadCache();
        if (mDoorAuthLiteDTO != null) {
            loadData(mDoorAuthLiteDTO.getId());
        }


    }

    private void parseArguments() {
        Intent intent = getIntent();
        String dterJsonStr = intent.getStringExtra("dto");
        // Any later use of the DTO's id is guarded by a null check, so a missing or unparsable
        // "dto" extra only skips loading and remote opening.
        mDoorAuthLiteDTO = GsonHelper.fromJson(dterJsonStr, DoorAuthLiteDTO.class);
        // The gradient drawable is used when the caller supplied no value; a caller passing 0
        // keeps the layout background.
        mBackgroundResource = intent.getIntExtra("background_resource", R.drawable.shape_bg_top_rectangle_gradient_blackish_green);
        mBackgroundColor = intent.getIntExtra("background_color", 0);
        mBleDevice = (BleDevice) intent.getParcelableExtra("ble_device");
    }

    private void loadCache(){
        isTempAuthSwitch = CacheAccessControl.loadTempAuthTipHaveShow(this);
    }

    /**
     * Finds the views and attaches the shared listener to every clickable one. It also starts
     * UiProgress in its loading state, which lasts until the request 48 callbacks run.
     */
    private void initView() {
        mTvName = findViewById(R.id.tv_name);
        mTvCompany = findViewById(R.id.tv_company);
        mTvTime = findViewById(R.id.tv_time);
        mTvCount = findViewById(R.id.tv_count);
        mAuthorize = findViewById(R.id.tv_authorize);
        mQrImg = findViewById(R.id.img_qr);
        mBtnBt = findViewById(R.id.btn_bt);
        mContainer = findViewById(R.id.container);
        mBtnBt1 = findViewById(R.id.btn_bt1);
        mBtnRemote = findViewById(R.id.btn_remote);
        mLayoutFace = findViewById(R.id.layout_face);
        mLayoutAuthorize = findViewById(R.id.layout_show_auth);
        mLayoutTempAuth = findViewById(R.id.layout_temp_auth);
        mLayoutShowHotline = findViewById(R.id.layout_show_hotline);
        mTvHotline = findViewById(R.id.tv_hotline);
        mLayoutTempTime = findViewById(R.id.layout_temp_time);
        mLineDot = findViewById(R.id.line_temp);
        mLayoutScreenshot = findViewById(R.id.layout_screenshot_tip);
        mKnownBtn = findViewById(R.id.btn_know);

        // Zero skips the call and leaves the layout's background unchanged.
        if (mBackgroundResource != 0) {
            mContainer.setBackgroundResource(mBackgroundResource);
        }

        // Attaches UiProgress over content_container inside the window's content view.
        // onRestComplete and onRestError later move it to success, empty or error.
        mUiProgress = new UiProgress(this, 1, this);
        mUiProgress.attach((ViewGroup) findViewById(android.R.id.content), findViewById(R.id.content_container));
        mUiProgress.loading();

        mBtnBt.setOnClickListener(mOnClickListener);
        mBtnBt1.setOnClickListener(mOnClickListener);
        mLayoutAuthorize.setOnClickListener(mOnClickListener);
        mLayoutFace.setOnClickListener(mOnClickListener);
        mLayoutTempAuth.setOnClickListener(mOnClickListener);
        mBtnRemote.setOnClickListener(mOnClickListener);
        mLayoutShowHotline.setOnClickListener(mOnClickListener);
        mKnownBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * Requests this key's details. Id 48 lets onRestComplete and onRestError recognize the reply,
     * and this activity is the callback.
     */
    private void loadData(long authId) {
        GetUserKeyInfoCommand cmd = new GetUserKeyInfoCommand();
        cmd.setAuthId(authId);
        GetUserKeyInfoRequest request = new GetUserKeyInfoRequest(this, cmd);
        request.setId(48);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Copies the response into fields first and then updates views inside runOnUiThread. That
     * block runs immediately on the UI thread or is posted there otherwise. Missing flags and
     * counts become 0, a missing maximum day count becomes 2, and a null response leaves
     * everything untouched.
     */
    private void bindView(GetUserKeyInfoResponse response) {
        if (response == null)
            return;
        //二维码信息
        mDoorAccessQRKeyDTO = response.getQrInfo();
        //二维码功能
        isSupportQR             = response.getIsSupportQR() == null ? 0 :  response.getIsSupportQR();
        //远程开门
        isSupportRemote         = response.getIsSupportRemote() == null ? 0 : response.getIsSupportRemote();
        //密码开门功能
        isSupportCode           = response.getIsSupportCodeOpen() == null ? 0 : response.getIsSupportCodeOpen();
        //是否支持临时授权
        isSupportTempAuth       = response.getIsSupportTempAuth() == null ? 0 : response.getIsSupportTempAuth();
        //人脸识别
        isSupportFaceOpen       = response.getIsSupportFaceOpen() == null ? 0 : response.getIsSupportFaceOpen();
        //剩余可开门次数
        int openRemainCount     = response.getOpenRemainCount() == null ? 0 : response.getOpenRemainCount();
        //用户的用户是局次数授权还是时间授权 0:按时间 1:按次数
        isAuthByCount           = response.getIsAuthByCount() == null ? 0 : response.getIsAuthByCount();
        //用户管理配置的最大授权天数
        maxAuthDay              = response.getMaxAuthDay() == null ? 2 : response.getMaxAuthDay();
        //用户管理配置的最大授权次数
        maxAuthCount            = response.getMaxAuthCount() == null ? 0 : response.getMaxAuthCount();
        //门禁共享授权信息
        mAuthInfo               = response.getAuthInfo();
        //蓝牙开门key
        mBtKey                  = response.getBlueToothSecret();
        // These fields feed the temporary-authorization launch, both from the click and from the
        // dialog.
        mCustomFields = response.getCustomFields();
        // Used only inside the UI block to look up the hotline number.
        List<AclinkKeyExtraActionsDTO> extraActions = response.getExtraActions();

        runOnUiThread(() -> {

            if (mDoorAuthLiteDTO != null) {
                mTvCompany.setText(mDoorAuthLiteDTO.getOwnerName());
                // Auth type 0 hides the authorizer, validity row and divider. Type 1 shows them
                // and shows the counter only for count-based keys; for example, 3 remaining opens
                // gives "剩余3次". Any other value leaves these views as the layout defines them.
                if (mDoorAuthLiteDTO.getAuthType() == 0) {
                    mAuthorize.setVisibility(View.GONE);
                    mLayoutTempTime.setVisibility(View.GONE);
                    mLineDot.setVisibility(View.GONE);
                } else if (1 == mDoorAuthLiteDTO.getAuthType()){
                    mAuthorize.setVisibility(View.VISIBLE);

                    // Zero means the caller passed no colour.
                    if (0 != mBackgroundColor)
                        mAuthorize.setTextColor(mBackgroundColor);
                    mLayoutTempTime.setVisibility(View.VISIBLE);
                    mLineDot.setVisibility(View.VISIBLE);
                    if (1 == isAuthByCount){
                        mTvCount.setVisibility(View.VISIBLE);
                        mTvCount.setText("剩余" + openRemainCount + "次");
                    } else {
                        mTvCount.setVisibility(View.GONE);
                    }
                }
            }

            //二维码
            if(1 == isSupportQR){
                // With QR support the second Bluetooth button replaces the first; both go through
                // the same open branch of the click listener.
                mQrImg.setVisibility(View.VISIBLE);
                mBtnBt.setVisibility(View.GONE);
                mBtnBt1.setVisibility(View.VISIBLE);
                // The screenshot detector is only created when a QR code is shown, and onStart and
                // onStop restart and stop it.
                initScreenshotDetector();
            }else{
                mQrImg.setVisibility(View.GONE);
                mBtnBt.setVisibility(View.VISIBLE);
                mBtnBt1.setVisibility(View.GONE);
            }
            //远程开门
            if (1 == isSupportRemote) {
                mBtnRemote.setVisibility(View.VISIBLE);
            } else {
                mBtnRemote.setVisibility(View.GONE);
            }
            //人脸识别
            if(1 == isSupportFaceOpen){
                mLayoutFace.setVisibility(View.VISIBLE);
            }else{
                mLayoutFace.setVisibility(View.GONE);
            }
            //临时授权
            if (1 == isSupportTempAuth) {
                mLayoutTempAuth.setVisibility(View.VISIBLE);
            } else {
                mLayoutTempAuth.setVisibility(View.GONE);
            }
            //门禁名字
            mTvName.setText(TextUtils.isEmpty(mDoorAuthLiteDTO.getDoorName())?"":mDoorAuthLiteDTO.getDoorName());

            if (null != mDoorAccessQRKeyDTO) {

                // The QR display name is used only when the door name was empty.
                if(TextUtils.isEmpty(mTvName.getText())
                        && !TextUtils.isEmpty(mDoorAccessQRKeyDTO.getDoorDisplayName())) {
                    mTvName.setText(mDoorAccessQRKeyDTO.getDoorDisplayName());
                }

                //有效期
                if (mDoorAccessQRKeyDTO.getCreateTimeMs()!=null && mDoorAccessQRKeyDTO.getExpireTimeMs()!=null) {
                    String start = DateUtils.getTimeWithOutYearAndMillis(mDoorAccessQRKeyDTO.getCreateTimeMs());
                    String end = DateUtils.getTimeWithOutYearAndMillis(mDoorAccessQRKeyDTO.getExpireTimeMs());
                    String tmp = start + " 至 " + end + "有效";

                    mTvTime.setText(tmp);
                }
                //二维码
                String qrcodeKey = mDoorAccessQRKeyDTO.getQrCodeKey();
                // An empty key skips drawing, and the image keeps whatever it showed before.
                if (!TextUtils.isEmpty(qrcodeKey)) {
                    //有效时长
                    long expireTime = mDoorAccessQRKeyDTO.getQrImageTimeout() == null ? (System.currentTimeMillis()+600*1000) : mDoorAccessQRKeyDTO.getQrImageTimeout();
                    if (mDoorAccessQRKeyDTO.getQrDriver()!=null && mDoorAccessQRKeyDTO.getQrDriver().equals(DoorAccessDriverType.WEIGEN.getCode()) && mDoorAccessQRKeyDTO.getExpireTimeMs()!=null) {
                        expireTime = mDoorAccessQRKeyDTO.getExpireTimeMs();
                    }

                    if (mDoorAccessQRKeyDTO.getDoorType()!=null && (mDoorAccessQRKeyDTO.getDoorType()==DoorAccessType.WEIGEN.getCode() || mDoorAccessQRKeyDTO.getDoorType()==DoorAccessType.WEIGEN_UNION.getCode()) && mDoorAccessQRKeyDTO.getExpireTimeMs()!=null) {
                        expireTime = mDoorAccessQRKeyDTO.getExpireTimeMs();
                    }

                    // A missing door type becomes 0 and a missing server time becomes the device
                    // clock.
                    showQr(mQrImg,
                            mDoorAccessQRKeyDTO.getDoorType() == null ? 0 : mDoorAccessQRKeyDTO.getDoorType(),
                            mDoorAccessQRKeyDTO.getQrDriver(),
                            qrcodeKey,
                            mDoorAccessQRKeyDTO.getCurrentTime() == null ? System.currentTimeMillis() : mDoorAccessQRKeyDTO.getCurrentTime(),
                            expireTime);

                }
            }

            // Each HOTLINE entry overwrites the number, so the last one wins, and the row shows
            // only when that number is non-empty. An empty list hides the row, while a list with
            // no HOTLINE entry leaves the row as the layout sets it.
            if (CollectionUtils.isNotEmpty(extraActions)) {
                for (AclinkKeyExtraActionsDTO dto : extraActions) {
                    if (dto!=null && dto.getExtraActionType() == AclinkExtraActionsItemType.HOTLINE.getCode()) {
                        mHotlinePhone = dto.getExtraActionContent();
                        mTvHotline.setText(mHotlinePhone);
                        if (!TextUtils.isEmpty(mHotlinePhone)) {
                            mLayoutShowHotline.setVisibility(View.VISIBLE);
                        } else {
                            mLayoutShowHotline.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                mLayoutShowHotline.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates a new detector and starts it at once. Any detected screenshot makes the tip layout
     * visible.
     */
    private void initScreenshotDetector() {
        mScreenshotDetector = ScreenshotDetector.newInstance(this);

        mScreenshotDetector.setListener(data->{
            mLayoutScreenshot.setVisibility(View.VISIBLE);
        });

        mScreenshotDetector.startListen();
    }

    /**
     * Chooses the QR content by driver, then by door type. An unknown or missing driver and the
     * default case draw the key as it is. DAOER and UCLBRT treat the key as a Base64 image,
     * VANZHIHUI appends a changing suffix, and WEIGEN and several door types build content from
     * the current and expiry times. A ZUOLIN or ZUOLIN_V2 door type not listed here draws nothing.
     */
    private void showQr(ImageView qrImg_local,byte doorType,String doorDriver, String clipCodeString,long currentTime, long expireTime) {
        if (DoorAccessDriverType.fromCode(doorDriver) != null) {
            switch (DoorAccessDriverType.fromCode(doorDriver)) {
                case DAOER:
                case UCLBRT:
                    displayQrImageBase64(clipCodeString, qrImg_local);
                    break;
                case VANZHIHUI:
                    // The suffix is the clock value modulo 10000, from 0 to 9999, with leading
                    // zeros dropped. At 98765 ms "key" becomes "key8765", and at 10042 ms it
                    // becomes "key42".
                    String clipCode = clipCodeString + (int)(System.currentTimeMillis()%10000);
                    displayQrImage(clipCode, qrImg_local);
                    break;
                case ZUOLIN:
                    // The int codes are cast to byte because doorType arrives as a byte.
                    if (doorType == (byte)DoorAccessType.ZLACLINK_WIFI.getCode() ||doorType == (byte)DoorAccessType.ZLACLINK_NOWIFI.getCode() ||doorType == (byte)DoorAccessType.ACLINK_ZL_GROUP.getCode()) {
                        String result = QrCodeUtil.createZlQrCode(clipCodeString);
                        displayQrImage(result, qrImg_local);
                    } else if (doorType == (byte)DoorAccessType.ZUOLIN_V3.getCode()) {
                        displayQrImage(clipCodeString, qrImg_local);
                    } else if (doorType == (byte)DoorAccessType.ZLACLINK_UNION.getCode()) {
                        displayQrImage(clipCodeString, qrImg_local);
                    } else if (doorType == (byte)DoorAccessType.WEIGEN.getCode()) {
                        displayQrImage(clipCodeString, qrImg_local);
                    }
                    break;
                case WEIGEN:
                    ELog.d("mmm", currentTime + ", " + expireTime);
                    String result = QrCodeUtil.createWeiGenV2QrCode(clipCodeString, currentTime, expireTime);
                    displayQrImage(result, qrImg_local);
                    break;
                case ZUOLIN_V2:
                    if (doorType == (byte)DoorAccessType.ZLACLINK_WIFI.getCode() ||doorType == (byte)DoorAccessType.ZLACLINK_NOWIFI.getCode() ||doorType == (byte)DoorAccessType.ACLINK_ZL_GROUP.getCode()) {
                        String result1 = QrCodeUtil.createZlQrCodeForFlapDoor(clipCodeString,currentTime, expireTime);
                        displayQrImage(result1, qrImg_local);
                    } else if (doorType == (byte)DoorAccessType.ZUOLIN_V3.getCode() ) {
                        String result2 = QrCodeUtil.createZlQrCodeForFlapDoorNew(clipCodeString,currentTime, expireTime);
                        displayQrImage(result2, qrImg_local);
                    } else if (doorType == (byte)DoorAccessType.ZLACLINK_UNION.getCode()) {
                        String result3 = QrCodeUtil.createZlQrCodeForFlapDoorNew(clipCodeString,currentTime, expireTime);
                        displayQrImage(result3, qrImg_local);
                    }else if (doorType == (byte)DoorAccessType.WEIGEN.getCode()) {
                        ELog.d("mmm","curTime, " + expireTime);
                        String result4 = QrCodeUtil.createWeiGenV2QrCode(clipCodeString, currentTime, expireTime);
                        displayQrImage(result4, qrImg_local);
                    }else if (doorType == (byte)DoorAccessType.WEIGEN_UNION.getCode()) {
                        ELog.d("mmm","curTime, " + expireTime);
                        String result4 = QrCodeUtil.createWeiGenV2QrCode(clipCodeString, currentTime, expireTime);
                        displayQrImage(result4, qrImg_local);
                    }
                    break;
                default:
                    displayQrImage(clipCodeString, qrImg_local);
                    break;
            }

        }else{
            displayQrImage(clipCodeString,qrImg_local);
        }
    }

    /**
     * A null code clears the image. A bitmap that cannot be built, or a thrown exception, leaves
     * the current image in place; the exception is only logged.
     */
    private void displayQrImage(String clipCode, ImageView qrImg) {
        if(qrImg == null)
            return;

        try {
            if (clipCode != null) {
                Bitmap bitmap = Encoder.createQRCodeBitmap(clipCode, 400, 10, false, null, 0, false);
                if (bitmap != null) {
                    qrImg.setImageBitmap(bitmap);
                }
            } else {
                qrImg.setImageBitmap(null);
            }
        } catch (Exception e) {
            ELog.i(TAG, "displayQrImage.." + e.toString());
        }
    }
    /**
     * The string is a whole image in Base64 without line wraps. Bytes that do not decode to an
     * image leave the current picture, and decoding exceptions are caught and logged.
     */
    public void displayQrImageBase64(String clipImage, ImageView qrImg) {
        if(qrImg == null)
            return;

        try {
            if (clipImage != null) {
                byte[] bitmapArray = android.util.Base64.decode(clipImage, Base64.NO_WRAP);
                Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                if (bitmap != null) {
                    qrImg.setImageBitmap(bitmap);
                }
            } else {
                qrImg.setImageDrawable(null);
            }
        } catch (Exception e) {
            ELog.i(TAG, "displayQrImageBase64.." + e.toString());
        }
    }

    /**
     * Only two kinds of result count as success: status 1 for access types 2, 3 and 4, and status
     * 0 for type 8. Any other result does nothing here, so the progress stays until onConnectFail
     * or onDisConnected hides it.
     */
    @Override
    public void aclinkControl(BleDevice device, byte doorAccessType, int status, String message) {
        if (2 == doorAccessType
                || 3 == doorAccessType
                || 4 == doorAccessType) {
            if (1 == status) {
                openDoorSuccess();
            }
        } else if (8 == doorAccessType) {
            if (0 == status) {
                openDoorSuccess();
            }
        }
    }

    /**
     * Hides the progress with a success toast and plays the sound once. The player is released
     * when playback completes, and then an open log for this key is synced.
     */
    private void openDoorSuccess() {
        showOpendoorResult("开门成功", true);
        MediaPlayer opendoor = MediaPlayer.create(this, R.raw.zl_opendoor);
        opendoor.setLooping(false);
        opendoor.setOnCompletionListener(MediaPlayer::release);
        opendoor.start();
        SyncLogHelper syncLogHelper = new SyncLogHelper(this);
        syncLogHelper.syncLog(mDoorAuthLiteDTO);
    }

    /**
     * A failed connection is reported to the user as the door not being nearby.
     */
    @Override
    public void onConnectFail() {
        hideProgress();
        ToastManager.showToastShort(this, "门禁不在附近");
    }

    @Override
    public void onConnectSuccess(BleDevice device, int i) {

    }

    /**
     * Every disconnect hides the progress, including one that follows a successful open.
     */
    @Override
    public void onDisConnected(boolean byHuman, BleDevice bleDevice, int i) {
        hideProgress();
    }

    /**
     * Routes replies by the ids set in loadData (48) and remoteOpenDoor (49). A null response
     * returns false and leaves the views unchanged. For 48, a null inner response shows the empty
     * state instead of binding.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request == null) return false;
        int id = request.getId();
        switch (id) {
            case 48: {
                if (response == null) return false;
                // Assumes request 48 always yields a GetUserKeyInfoRestResponse.
                GetUserKeyInfoResponse userKeyInfoResponse = ((GetUserKeyInfoRestResponse)response).getResponse();
                if (userKeyInfoResponse == null) {
                    mUiProgress.loadingSuccessButEmpty(R.drawable.entrance_guard_key_list_none_img,"暂无数据",null);
                    return false;
                }
                bindView(userKeyInfoResponse);
                mUiProgress.loadingSuccess();
                return true;
            }
            case 49: {
                if (response == null) return false;
                ToastManager.showToastShort(this, "开门指令发送成功");
                hideProgress();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase base, RestRequestBase.RestState state) {

    }

    /**
     * A load failure shows UiProgress's error text. A remote-open failure only hides the progress
     * and shows no message.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        int id = request.getId();
        switch (id) {
            case 48:{
                mUiProgress.error("数据加载失败");
                return false;
            }
            case 49:
                hideProgress();
                return false;
        }
        return false;
    }

    /**
     * These UiProgress callbacks do nothing, so empty, error and blocked-network states offer no
     * retry from here.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    /**
     * Pairs with registerReceiver in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(btStateBroadcastReceiver);
    }

    /**
     * The detector exists only after a QR key was bound, and the flag check repeats that
     * condition.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (null != mScreenshotDetector && 1 == isSupportQR)
            mScreenshotDetector.startListen();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mScreenshotDetector)
            mScreenshotDetector.stopListen();
    }

    /**
     * Shows a toast only for success, using a fallback text when the result is null; the progress
     * is hidden in both cases.
     */
    private void showOpendoorResult(String result, boolean isSuccess) {
        if (isSuccess) {
            ToastManager.showToastShort(this, result == null ? "未知错误" : result);
        }
        hideProgress();
    }

    /**
     * When Bluetooth turns on, this makes the Bluetooth button clickable with its normal
     * background; when it turns off, it disables the button and shows the off icon. Transitional
     * states, and a missing state extra read as 0, change nothing.
     */
    public BroadcastReceiver btStateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                case BluetoothAdapter.STATE_TURNING_ON:
                    break;
                case BluetoothAdapter.STATE_ON:
                    mBtnBt.setClickable(true);
                    mBtnBt.setBackgroundResource(R.drawable.selector_ac_bt_switch);
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    break;
                case BluetoothAdapter.STATE_OFF:
                    mBtnBt.setClickable(false);
                    mBtnBt.setBackgroundResource(R.drawable.entrance_guard_key_detail_bluetooth_off_icon);
                    break;
            }
        }
    };

    /**
     * An auth id of 0 is ignored. Otherwise this shows progress and sends request 49; its
     * completion shows a toast and hides the progress.
     */
    public void remoteOpenDoor(long authId){
        if (0 != authId) {
            showProgress("开始远程开门");
            AclinkRemoteOpenCommand cmd = new AclinkRemoteOpenCommand();
            cmd.setAuthId(authId);
            AclinkRemoteOpenRequest request = new AclinkRemoteOpenRequest(this, cmd);
            request.setId(49);
            request.setRestCallback(this);
            executeRequest(request.call());
        }
    }

    /**
     * Accepting sets and caches the tip flag, then opens the temporary-authorization screen.
     * Cancelling only closes the dialog, so the next tap shows it again.
     */
    public void showAlertDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("使用提示")
                .setMessage("请谨慎使用门禁临时授权功能，避免向未知用户授权，以防安全隐患")
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton("我知道了", (dialog, which) -> {
                    isTempAuthSwitch = true;
                    CacheAccessControl.cacheTempAuthTipHaveShow(context, true);
                    ExtraCustomFieldModel keyAuth = new ExtraCustomFieldModel();//CUSTOM_FIELD
                    keyAuth.setData(mCustomFields);
                    String extra = GsonHelper.toJson(keyAuth);
                    AuthorizeTempActivity.actionActivity(context, mDoorAuthLiteDTO.getHardwareId(), mDoorAuthLiteDTO.getDoorId(), mDoorAuthLiteDTO.getDoorName(), isAuthByCount == 1, maxAuthCount, maxAuthDay, extra);
                })
                .create()
                .show();
    }

    /**
     * A null number shows no dialog. Confirming dials mHotlinePhone through DeviceUtils.call.
     */
    public void showCallAlert(@NonNull Context context, @Nullable CharSequence hotlinePhone) {
        if (hotlinePhone == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(hotlinePhone)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", (dialog, which) -> {
                    DeviceUtils.call(this, mHotlinePhone);
                })
                .create()
                .show();
    }
}
