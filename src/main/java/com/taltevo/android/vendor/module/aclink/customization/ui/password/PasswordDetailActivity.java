/*
 * Shows one door-access password card: the caller passes a list position and a JSON-encoded
 * DoorAuthDTO, and the screen draws the door name, the owner, the six-digit code and either a
 * validity window or a link to grant temporary access. onCreate parses the DTO and draws it at
 * once through initData. initDetailData then fetches the user's key info through
 * PasswordViewModel, copies the code fields back into the same DTO and calls initData again, so
 * the card reflects the latest fetch. Depending on the code's status, the lower area becomes a
 * refresh control that requests a new code through updateCode, or a sync button that refetches.
 * mGetUserKeyInfoResponse, filled by the fetch, feeds the auth-info and temporary-auth screens.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.password;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.taltevo.aclink.rest.aclink.AclinkAuditStatus;
import com.taltevo.aclink.rest.aclink.DoorAccessCodeDTO;
import com.taltevo.aclink.rest.aclink.DoorAuthDTO;
import com.taltevo.aclink.rest.aclink.DoorAuthType;
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoResponse;
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRestResponse;
import com.taltevo.aclink.rest.aclink.KeyAuthInfoDTO;
import com.taltevo.aclink.rest.aclink.YunDingUpdateCodeRestResponse;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.android.vendor.module.aclink.customization.utils.CacheAccessControl;
import com.taltevo.android.vendor.module.aclink.userside.AuthorizeInfoActivity;
import com.taltevo.android.vendor.module.aclink.userside.AuthorizeTempActivity;
import com.taltevo.android.vendor.module.aclink.userside.model.ExtraCustomFieldModel;
import com.taltevo.android.vendor.module.aclink.userside.model.ExtraKeyAuthInfoModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 密码详情页
 */
public final class PasswordDetailActivity extends BaseFragmentActivity implements UiProgress.Callback {

    /**
     * Holds the start helper; the static actionActivity at the bottom delegates to this single
     * instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Formats validity times as month-day hour:minute; Locale.US keeps digits and separators
     * independent of the device language.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.US);

    /**
     * Covers content_container; onCreate puts it in the loading state and every terminal branch of
     * the key-info observer ends it with loadingSuccess.
     */
    public UiProgress mUiProgress;
    public PasswordViewModel mViewModel;
    /**
     * Whether the temporary-auth warning was confirmed, read from CacheAccessControl in onCreate
     * and set true by the dialog's confirm button; while false, each tap on tv_temp_auth_to shows
     * the warning instead of navigating.
     */
    public boolean mIsTempAuthTipShow;
    /**
     * Replaced by each showOriginalPwdDialog call and dropped in onDestroy so the activity holds
     * no fragment after it is destroyed.
     */
    public ShowOriginalPasswordBottomDialogFragment mOriginalPwdBottomDialogFragment;

    /**
     * Parsed from the "data" extra and then changed in place by initDetailData, so it is the
     * single source that initData, showSuccess and showSync draw from.
     */
    public DoorAuthDTO mDoorAuthDTO;
    /**
     * Null until a key-info load returns a non-null body; every reader checks for null and falls
     * back to defaults such as 0 or 2.
     */
    public GetUserKeyInfoResponse mGetUserKeyInfoResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_password_detail);
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_155)
                .init();
        getBaseActionBar().setBackArrow(R.drawable.uikit_navigator_back_white_btn_selector);
        getBaseActionBar().setTitle("");
        getBaseActionBar().setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_155));

        // UiProgress is attached to the activity's root content frame and manages
        // content_container inside it.
        mUiProgress = new UiProgress(this, 1, this).attach((ViewGroup) findViewById(android.R.id.content), findViewById(R.id.content_container));
        mUiProgress.loading();

        // Scoped to this activity through ViewModelProviders; the same instance serves both the
        // key-info request and the update-code request.
        mViewModel = ViewModelProviders.of(this).get(PasswordViewModel.class);

        int position = getIntent().getIntExtra("position", 0);
        // Picks one of four card colour schemes from the caller's list position so neighbouring
        // cards differ; e.g. position 5 gives 5 % 4 = 1, the green card. A negative position
        // yields a negative remainder in Java, matches no case and leaves the layout's own
        // background and text colour.
        switch (position % 4) {
            case 0:
                findViewById(R.id.info_container).setBackgroundResource(R.drawable.ac_bg_bluetooth_item_blue_flat_with_shadow);
                ((TextView)findViewById(R.id.tv_temp_auth)).setTextColor(Color.parseColor("#FFAFD5E6"));
                break;
            case 1:
                findViewById(R.id.info_container).setBackgroundResource(R.drawable.ac_bg_bluetooth_item_green_flat_with_shadow);
                ((TextView)findViewById(R.id.tv_temp_auth)).setTextColor(Color.parseColor("#FFA2D5DC"));
                break;
            case 2:
                findViewById(R.id.info_container).setBackgroundResource(R.drawable.ac_bg_bluetooth_item_purple_flat_with_shadow);
                ((TextView)findViewById(R.id.tv_temp_auth)).setTextColor(Color.parseColor("#FF9DAED3"));
                break;
            case 3:
                findViewById(R.id.info_container).setBackgroundResource(R.drawable.ac_bg_bluetooth_item_orange_flat_with_shadow);
                ((TextView)findViewById(R.id.tv_temp_auth)).setTextColor(Color.parseColor("#FFEAD19A"));
                break;
        }

        // Must run before initData and initDetailData, which both dereference mDoorAuthDTO without
        // a null check.
        mDoorAuthDTO = GsonHelper.fromJson(getIntent().getStringExtra("data"), DoorAuthDTO.class);
        mIsTempAuthTipShow = CacheAccessControl.loadTempAuthTipHaveShow(this);

        initData();

        initDetailData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any top tip this screen raised so it does not stay on screen after the
        // activity is gone.
        TopTip.dismiss();
        mOriginalPwdBottomDialogFragment = null;
    }

    // Empty or whitespace-only text counts as blank
    private static boolean isBlank(CharSequence text) {
        // Both checks are used: isSpaceChar also matches Unicode space separators such as the
        // no-break space, which isWhitespace rejects, so a code made only of those still counts as
        // blank. Callers test for null first, because text.length() would throw on null.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Draws the card from mDoorAuthDTO and runs again after each successful fetch, so it sets
     * visibility explicitly in both auth-type branches rather than relying on what the layout
     * started with.
     */
    void initData() {
        ((TextView)findViewById(R.id.tv_name)).setText(TextUtils.isEmpty(mDoorAuthDTO.getDoorName()) ? "" : mDoorAuthDTO.getDoorName());
        ((TextView)findViewById(R.id.tv_owner_name)).setText(mDoorAuthDTO.getOwnerName());
        // Temporary grants show their validity window and hide the link for granting further
        // temporary access; any other auth type, including null, is treated as a formal grant and
        // offers that link instead.
        if( mDoorAuthDTO.getAuthType() != null && mDoorAuthDTO.getAuthType().equals(DoorAuthType.TEMPERATE.getCode()))  {
            //临时授权的门禁
            findViewById(R.id.tv_temp_auth).setVisibility(View.VISIBLE);
            findViewById(R.id.divider).setVisibility(View.VISIBLE);
            findViewById(R.id.time_container).setVisibility(View.VISIBLE);
            // Builds "start 至 end有效" from the two millisecond timestamps, each formatted with
            // dateFormat.
            String time = dateFormat.format(mDoorAuthDTO.getValidFromMs()) + " 至 " +
                    dateFormat.format(mDoorAuthDTO.getValidEndMs()) + "有效";
            ((TextView)findViewById(R.id.tv_time)).setText(time);
            // tv_left_num is hidden here; the key-info observer runs after this call and re-shows
            // it for count-limited grants, so that order decides its final visibility.
            findViewById(R.id.tv_temp_auth_to).setVisibility(View.GONE);
            findViewById(R.id.tv_left_num).setVisibility(View.GONE);
        } else {
            //正式授权的门禁
            findViewById(R.id.tv_temp_auth).setVisibility(View.GONE);
            findViewById(R.id.divider).setVisibility(View.GONE);
            findViewById(R.id.time_container).setVisibility(View.GONE);
            findViewById(R.id.tv_temp_auth_to).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_temp_auth_to)).setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    navigationToTempAuth();
                }
            });
        }

        String newCode = mDoorAuthDTO.getNewCode();
        // Digits are drawn only for a non-blank code of exactly six characters, one character per
        // box. Any other code leaves the boxes with the text they already had, e.g. the previous
        // code after a refetch.
        if (newCode != null && !isBlank(newCode) && mDoorAuthDTO.getNewCode().length() == 6) {
            ((TextView) findViewById(R.id.tv_password_0)).setText(String.valueOf(mDoorAuthDTO.getNewCode().charAt(0)));
            ((TextView) findViewById(R.id.tv_password_1)).setText(String.valueOf(mDoorAuthDTO.getNewCode().charAt(1)));
            ((TextView) findViewById(R.id.tv_password_2)).setText(String.valueOf(mDoorAuthDTO.getNewCode().charAt(2)));
            ((TextView) findViewById(R.id.tv_password_3)).setText(String.valueOf(mDoorAuthDTO.getNewCode().charAt(3)));
            ((TextView) findViewById(R.id.tv_password_4)).setText(String.valueOf(mDoorAuthDTO.getNewCode().charAt(4)));
            ((TextView) findViewById(R.id.tv_password_5)).setText(String.valueOf(mDoorAuthDTO.getNewCode().charAt(5)));
        }

        // The lower area changes only for an approved grant: codeStatus SUCCESS gives the refresh
        // control, and WAITING gives the sync button. Any other combination leaves those views as
        // the layout or an earlier call set them.
        if (mDoorAuthDTO.getStatus() != null && mDoorAuthDTO.getStatus().equals(AclinkAuditStatus.SUCCESS.getCode())) {
            if (mDoorAuthDTO.getCodeStatus() != null && mDoorAuthDTO.getCodeStatus().equals(AclinkAuditStatus.SUCCESS.getCode())) {
                showSuccess();
            } else if (mDoorAuthDTO.getCodeStatus() != null && mDoorAuthDTO.getCodeStatus().equals(AclinkAuditStatus.WAITING.getCode())) {
                showSync();
            }
        }
    }

    /**
     * Requests key info for the grant's id and handles each result status. The sync button calls
     * this again, and updateCode calls it after a successful update.
     */
    private void initDetailData() {
        //获取授权信息
        mViewModel.getUserKeyInfo(this, mDoorAuthDTO.getId()).observe(this, new Observer<Resource<? extends RestResponseBase>>() {
            @Override
            public void onChanged(Resource<? extends RestResponseBase> resource) {
                // A null emission carries no status, so it is ignored and the loading state stays
                // as it is.
                if (resource == null) {
                    return;
                }

                switch (resource.getStatus()) {
                    case SUCCESS: {
                        RestResponseBase response = resource.getData();
                        // instanceof already rejects null; a response of any other type is treated
                        // like an empty body and hides the auth-info link.
                        if (response != null && response instanceof GetUserKeyInfoRestResponse) {
                            GetUserKeyInfoRestResponse res = (GetUserKeyInfoRestResponse) response;
                            if (res.getResponse() != null) {
                                mGetUserKeyInfoResponse = res.getResponse();

                                if (mGetUserKeyInfoResponse != null) {

                                    // 更新时间、密码等信息
                                    DoorAccessCodeDTO doorAccessCodeDTO = mGetUserKeyInfoResponse.getCodeInfo();
                                    if (doorAccessCodeDTO != null) {
                                        // Copies the code fields into the shared DTO before
                                        // redrawing so initData and the status views see the
                                        // fetched values. The auth type, names and ids keep the
                                        // values from the intent.
                                        mDoorAuthDTO.setValidFromMs(doorAccessCodeDTO.getValidFromMs());
                                        mDoorAuthDTO.setValidEndMs(doorAccessCodeDTO.getValidEndMs());
                                        mDoorAuthDTO.setStatus(doorAccessCodeDTO.getStatus());

                                        mDoorAuthDTO.setCodeStatus(doorAccessCodeDTO.getCodeStatus());

                                        mDoorAuthDTO.setNewCode(doorAccessCodeDTO.getNewCode());
                                        mDoorAuthDTO.setOldCode(doorAccessCodeDTO.getOldCode());

                                        initData();
                                    }
                                }

                                // 是否显示授权详情
                                ((TextView)findViewById(R.id.tv_show_auth_info)).setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.tv_show_auth_info)).setOnClickListener(new MildClickListener() {
                                    @Override
                                    public void onMildClick(View v) {
                                        navigationToAuthInfo();
                                    }
                                });

                                // 是否显示剩余次数
                                if (mDoorAuthDTO.getAuthType() != null && mDoorAuthDTO.getAuthType().equals(DoorAuthType.TEMPERATE.getCode())) {
                                    // A null response or a null flag counts as 0, so the remaining
                                    // count appears only when the server marks the grant
                                    // count-limited with 1. A missing remaining count is shown as
                                    // 0, e.g. "剩余0次".
                                    byte isAuthByCount = mGetUserKeyInfoResponse != null && mGetUserKeyInfoResponse.getIsAuthByCount() != null ? mGetUserKeyInfoResponse.getIsAuthByCount() : 0;
                                    if (isAuthByCount == 1) {
                                        findViewById(R.id.tv_left_num).setVisibility(View.VISIBLE);
                                        ((TextView) findViewById(R.id.tv_left_num)).setText("剩余" + (mGetUserKeyInfoResponse != null && mGetUserKeyInfoResponse.getOpenRemainCount() != null ? mGetUserKeyInfoResponse.getOpenRemainCount() : 0) + "次");
                                    }
                                }

                            } else {
                                // 是否显示授权详情
                                ((TextView)findViewById(R.id.tv_show_auth_info)).setVisibility(View.GONE);
                            }
                        } else {
                            // 是否显示授权详情
                            ((TextView)findViewById(R.id.tv_show_auth_info)).setVisibility(View.GONE);
                        }

                        // A visible btn_refresh means the sync view is shown and the button was
                        // put into state 2 on click. Success, ERROR and QUIT all return it to
                        // state 1.
                        boolean isRefreshing = ((SubmitMaterialButton) findViewById(R.id.btn_refresh)).getVisibility() == View.VISIBLE;
                        if (isRefreshing) {
                            ((SubmitMaterialButton) findViewById(R.id.btn_refresh)).updateState(1);
                        }

                        // Called in every branch so the loading state begun in onCreate ends even
                        // when the request fails.
                        mUiProgress.loadingSuccess();
                        break;
                    }
                    // On failure the card keeps whatever was drawn earlier, but the auth-info link
                    // is hidden.
                    case ERROR: {
                        TopTip.Param param = new TopTip.Param();
                        param.style = 1;
                        param.message = resource.getMessage() != null ? resource.getMessage() : "数据加载失败";
                        TopTip.show(PasswordDetailActivity.this, param);

                        // 是否显示授权详情
                        ((TextView)findViewById(R.id.tv_show_auth_info)).setVisibility(View.GONE);
                        if (((SubmitMaterialButton) findViewById(R.id.btn_refresh)).getVisibility() == View.VISIBLE) {
                            ((SubmitMaterialButton) findViewById(R.id.btn_refresh)).updateState(1);
                        }

                        mUiProgress.loadingSuccess();
                        break;
                    }
                    case QUIT: {
                        // QUIT is reported as a broken connection when the device is offline and
                        // as a timeout otherwise.
                        if (!TaltevoApp.getNetHelper().isConnected()) {
                            TopTip.Param param = new TopTip.Param();
                            param.style = 1;
                            param.message = "网络连接中断，请检查您的网络环境";
                            TopTip.show(PasswordDetailActivity.this, param);
                        } else {
                            TopTip.Param param = new TopTip.Param();
                            param.style = 1;
                            param.message = "网络连接超时，请检查您的网络环境";
                            TopTip.show(PasswordDetailActivity.this, param);
                        }

                        // 是否显示授权详情
                        ((TextView)findViewById(R.id.tv_show_auth_info)).setVisibility(View.GONE);
                        if (((SubmitMaterialButton) findViewById(R.id.btn_refresh)).getVisibility() == View.VISIBLE) {
                            ((SubmitMaterialButton) findViewById(R.id.btn_refresh)).updateState(1);
                        }
                        mUiProgress.loadingSuccess();
                        break;
                    }
                }
            }
        });

    }

    /**
     * Builds the payload for AuthorizeInfoActivity: the server's own authInfo list when it is
     * non-empty, otherwise four rows built from the support flags. Returns without navigating
     * before any successful load.
     */
    void navigationToAuthInfo() {
        if (mGetUserKeyInfoResponse == null) {
            return;
        }

        ExtraKeyAuthInfoModel extraKeyAuthInfoModel = new ExtraKeyAuthInfoModel();

        if (mGetUserKeyInfoResponse != null && mGetUserKeyInfoResponse.getAuthInfo() != null && !mGetUserKeyInfoResponse.getAuthInfo().isEmpty()) {
            extraKeyAuthInfoModel.setObject(mGetUserKeyInfoResponse != null ? mGetUserKeyInfoResponse.getAuthInfo() : null);
        } else {
            String openTypes = "";
            // Each method counts only when its flag equals 1. For example Bt=1, QR=0, face=1 and
            // code=1 give "蓝牙/人脸识别/密码/", which the next step trims to "蓝牙/人脸识别/密码".
            openTypes += mGetUserKeyInfoResponse != null && mGetUserKeyInfoResponse.getIsSupportBt() != null && mGetUserKeyInfoResponse.getIsSupportBt() == 1 ? "蓝牙/" : "";
            openTypes += mGetUserKeyInfoResponse != null && mGetUserKeyInfoResponse.getIsSupportQR() != null && mGetUserKeyInfoResponse.getIsSupportQR() == 1 ? "二维码/" : "";
            openTypes += mGetUserKeyInfoResponse != null && mGetUserKeyInfoResponse.getIsSupportFaceOpen() != null && mGetUserKeyInfoResponse.getIsSupportFaceOpen() == 1 ? "人脸识别/" : "";
            openTypes += mGetUserKeyInfoResponse != null && mGetUserKeyInfoResponse.getIsSupportCodeOpen() != null && mGetUserKeyInfoResponse.getIsSupportCodeOpen() == 1 ? "密码/" : "";

            // drop the trailing separator
            openTypes = openTypes.isEmpty() ? openTypes : openTypes.substring(0, openTypes.length() - 1);
            List<KeyAuthInfoDTO> keyAuthInfoDTOList = new ArrayList<>();

            // Falls back to an empty name when qrInfo or its display name is absent.
            String doorDisplayName = mGetUserKeyInfoResponse != null && mGetUserKeyInfoResponse.getQrInfo() != null && mGetUserKeyInfoResponse.getQrInfo().getDoorDisplayName() != null ? mGetUserKeyInfoResponse.getQrInfo().getDoorDisplayName() : "";
            keyAuthInfoDTOList.add(new KeyAuthInfoDTO("被授权门禁", doorDisplayName));
            keyAuthInfoDTOList.add(new KeyAuthInfoDTO("允许开门方式", openTypes));

            // As with the open methods, only a flag equal to 1 reads as 允许; null or any other
            // value reads as 不允许.
            String isSupportTempAuth = mGetUserKeyInfoResponse != null && mGetUserKeyInfoResponse.getIsSupportTempAuth() != null && mGetUserKeyInfoResponse.getIsSupportTempAuth() == 1 ? "允许" : "不允许";
            keyAuthInfoDTOList.add(new KeyAuthInfoDTO("临时授权", isSupportTempAuth));

            String isSupportRemoteOpen = mGetUserKeyInfoResponse != null && mGetUserKeyInfoResponse.getIsSupportRemote() != null && mGetUserKeyInfoResponse.getIsSupportRemote() == 1 ? "允许" : "不允许";
            keyAuthInfoDTOList.add(new KeyAuthInfoDTO("远程开门", isSupportRemoteOpen));

            extraKeyAuthInfoModel.setObject(keyAuthInfoDTOList);
        }

        AuthorizeInfoActivity.actionActivity(PasswordDetailActivity.this, GsonHelper.toJson(extraKeyAuthInfoModel));
    }

    /**
     * On the first tap, before the warning has been confirmed, this only shows the warning dialog.
     * After confirmation it opens AuthorizeTempActivity directly with the same arguments the
     * dialog's confirm button uses.
     */
    private void navigationToTempAuth() {
        if (!mIsTempAuthTipShow) {
            showAlertDialog(this);
        } else {
            ExtraCustomFieldModel extraCustomFieldModel = new ExtraCustomFieldModel();
            // Custom fields from the key-info response travel as the JSON of
            // ExtraCustomFieldModel; before a load they are null.
            extraCustomFieldModel.setData(mGetUserKeyInfoResponse != null ? mGetUserKeyInfoResponse.getCustomFields() : null);
            String extra = GsonHelper.toJson(extraCustomFieldModel);

            // Without a loaded response the grant is not count-limited, the maximum count is 0 and
            // the maximum number of days falls back to 2.
            AuthorizeTempActivity.actionActivity(this,
                    mDoorAuthDTO.getHardwareId(),
                    mDoorAuthDTO.getDoorId(),
                    mDoorAuthDTO.getDoorName(),
                    (mGetUserKeyInfoResponse != null && mGetUserKeyInfoResponse.getIsAuthByCount() != null ? mGetUserKeyInfoResponse.getIsAuthByCount() : 0) == 1,
                    (mGetUserKeyInfoResponse != null && mGetUserKeyInfoResponse.getMaxAuthCount() != null ? mGetUserKeyInfoResponse.getMaxAuthCount() : 0),
                    (mGetUserKeyInfoResponse != null && mGetUserKeyInfoResponse.getMaxAuthDay() != null ? mGetUserKeyInfoResponse.getMaxAuthDay() : 2),
                    extra);
        }
    }

    /**
     * Cancel only closes the dialog, so mIsTempAuthTipShow stays false and the warning returns on
     * the next tap. Confirm sets the flag in memory and stores it through CacheAccessControl, the
     * same store onCreate reads, before opening the temporary-auth screen.
     */
    private void showAlertDialog(Context context) {
        new AlertDialog.Builder(this)
                .setTitle("使用提示")
                .setMessage("请谨慎使用门禁临时授权功能，避免向未知用户授权，以防安全隐患")
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mIsTempAuthTipShow = true;
                        CacheAccessControl.cacheTempAuthTipHaveShow(context, true);

                        ExtraCustomFieldModel extraCustomFieldModel = new ExtraCustomFieldModel();
                        extraCustomFieldModel.setData(mGetUserKeyInfoResponse != null ? mGetUserKeyInfoResponse.getCustomFields() : null);
                        String extra = GsonHelper.toJson(extraCustomFieldModel);

                        AuthorizeTempActivity.actionActivity(
                                PasswordDetailActivity.this,
                                mDoorAuthDTO.getHardwareId(),
                                mDoorAuthDTO.getDoorId(),
                                mDoorAuthDTO.getDoorName(),
                                (mGetUserKeyInfoResponse != null && mGetUserKeyInfoResponse.getIsAuthByCount() != null ? mGetUserKeyInfoResponse.getIsAuthByCount() : 0) == 1,
                                (mGetUserKeyInfoResponse != null && mGetUserKeyInfoResponse.getMaxAuthCount() != null ? mGetUserKeyInfoResponse.getMaxAuthCount() : 0),
                                (mGetUserKeyInfoResponse != null && mGetUserKeyInfoResponse.getMaxAuthDay() != null ? mGetUserKeyInfoResponse.getMaxAuthDay() : 2),
                                extra);
                    }
                })
                .create()
                .show();
    }

    /**
     * Passes the previous code to the bottom sheet under the tag "original_password". It is
     * reached only from the sync views, which offer it when that code is non-blank.
     */
    private void showOriginalPwdDialog() {
        mOriginalPwdBottomDialogFragment = ShowOriginalPasswordBottomDialogFragment.Companion.newInstance(mDoorAuthDTO.getOldCode());
        if (mOriginalPwdBottomDialogFragment != null) {
            mOriginalPwdBottomDialogFragment.show(getSupportFragmentManager(), "original_password");
        }
    }

    /**
     * Shown for a code that has synced: the old-code link and the sync button are hidden and
     * refresh_container becomes the only control. Hiding btn_refresh also makes the observer's
     * isRefreshing check read false.
     */
    private void showSuccess() {
        ((TextView)findViewById(R.id.tv_tips)).setText("请在门锁输入密码以开门");

        ((TextView)findViewById(R.id.tv_show_original_pwd)).setVisibility(View.GONE);
        ((SubmitMaterialButton) findViewById(R.id.btn_refresh)).setVisibility(View.GONE);
        findViewById(R.id.refresh_container).setVisibility(View.VISIBLE);
        findViewById(R.id.refresh_container).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {

                ((ImageView) findViewById(R.id.iv_refresh)).animate().rotationBy(719).setDuration(800).setInterpolator(new LinearInterpolator()).start();

                // 刷新密码
                TopTip.Param param = new TopTip.Param();
                param.message = "已发起更新请求";
                TopTip.show(PasswordDetailActivity.this, param);

                updateCode();
            }
        });
    }

    /**
     * Shown for a code that is still syncing. It offers the old code when one exists and swaps
     * refresh_container for btn_refresh, whose visibility the key-info observer checks before
     * resetting the button state.
     */
    private void showSync() {
        ((TextView)findViewById(R.id.tv_tips)).setText("密码同步中，请检查实际有效情况");

        String oldCode = mDoorAuthDTO.getOldCode();
        if (oldCode != null && !isBlank(oldCode)) {
            ((TextView) findViewById(R.id.tv_show_original_pwd)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_show_original_pwd)).setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    showOriginalPwdDialog();
                }
            });
        } else {
            ((TextView)findViewById(R.id.tv_show_original_pwd)).setVisibility(View.GONE);
        }
        ((SubmitMaterialButton)findViewById(R.id.btn_refresh)).setVisibility(View.VISIBLE);
        findViewById(R.id.refresh_container).setVisibility(View.GONE);
        ((SubmitMaterialButton)findViewById(R.id.btn_refresh)).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ((SubmitMaterialButton) findViewById(R.id.btn_refresh)).updateState(2);

                //同步
                initDetailData();
            }
        });
    }

    private void showSyncButFail() {
        ((TextView)findViewById(R.id.tv_tips)).setText("密码同步中，请检查实际有效情况");

        String oldCode = mDoorAuthDTO.getOldCode();
        if (oldCode != null && !isBlank(oldCode)) {
            ((TextView) findViewById(R.id.tv_show_original_pwd)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_show_original_pwd)).setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    showOriginalPwdDialog();
                }
            });
        } else {
            ((TextView)findViewById(R.id.tv_show_original_pwd)).setVisibility(View.GONE);
        }
        ((SubmitMaterialButton)findViewById(R.id.btn_refresh)).setVisibility(View.VISIBLE);
        findViewById(R.id.refresh_container).setVisibility(View.GONE);
        ((SubmitMaterialButton)findViewById(R.id.btn_refresh)).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ((SubmitMaterialButton) findViewById(R.id.btn_refresh)).updateState(2);

                //同步
                initDetailData();
            }
        });
    }

    /**
     * Asks the server for a new code for this grant. A response whose status is not TRUE shows its
     * errorMsg, but any non-null response body then triggers initDetailData, so the card is
     * refetched either way. ERROR and QUIT only show a tip and leave the card unchanged.
     */
    private void updateCode() {
        mViewModel.yunDingUpdateCode(this, mDoorAuthDTO.getId()).observe(this, new Observer<Resource<? extends RestResponseBase>>() {
            @Override
            public void onChanged(Resource<? extends RestResponseBase> resource) {
                if (resource == null) {
                    return;
                }

                switch (resource.getStatus()) {
                    case SUCCESS: {

                        RestResponseBase response = resource.getData();
                        if (response != null && response instanceof YunDingUpdateCodeRestResponse) {
                            YunDingUpdateCodeRestResponse res = (YunDingUpdateCodeRestResponse) response;
                            if (res.getResponse() != null) {
                                // Objects.equals also covers a null status, which counts as a
                                // failure and shows the error message.
                                if (!Objects.equals(res.getResponse().getStatus(), TrueOrFalseFlag.TRUE.getCode())) {
                                    TopTip.Param param = new TopTip.Param();
                                    param.style = 1;
                                    param.message = res.getResponse().getErrorMsg();
                                    TopTip.show(PasswordDetailActivity.this, param);
                                }

                                initDetailData();
                            }
                        }
                        break;
                    }
                    case ERROR: {
                        TopTip.Param param = new TopTip.Param();
                        param.style = 1;
                        param.message = resource.getMessage() != null ? resource.getMessage() : "数据加载失败";
                        TopTip.show(PasswordDetailActivity.this, param);
                        break;
                    }
                    case QUIT: {
                        if (!TaltevoApp.getNetHelper().isConnected()) {
                            TopTip.Param param = new TopTip.Param();
                            param.style = 1;
                            param.message = "网络连接中断，请检查您的网络环境";
                            TopTip.show(PasswordDetailActivity.this, param);
                        } else {
                            TopTip.Param param = new TopTip.Param();
                            param.style = 1;
                            param.message = "网络连接超时，请检查您的网络环境";
                            TopTip.show(PasswordDetailActivity.this, param);
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * UiProgress's empty, blocked-network and error callbacks take no action on this screen.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    @Override
    public void todoAfterError() {

    }

    /**
     * Static entry point. data is expected to be a DoorAuthDTO serialised with GsonHelper, since
     * onCreate parses it back with that type.
     */
    public static void actionActivity(Context context, int position, String data) {
        Companion.actionActivity(context, position, data);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * position selects the card colour through position % 4 in onCreate; data becomes
         * mDoorAuthDTO.
         */
        public final void actionActivity(Context context, int position, String data) {
            Intent intent = new Intent(context, PasswordDetailActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("data", data);
            context.startActivity(intent);
        }
    }
}
