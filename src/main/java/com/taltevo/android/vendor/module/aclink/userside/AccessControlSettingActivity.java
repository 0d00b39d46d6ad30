/*
 * Drives the user's access-control settings screen: the shake-to-open switch and its target door,
 * the face-photo status, and entries to keys, records and statistics. The caller passes a JSON
 * list of authorized doors and an app id. The list is parsed before views are set up because the
 * restored shake door is looked up in it by hardware id. Startup fires two server calls: a
 * privilege check that can reveal the statistics entry, and a face-photo query routed through
 * mHandler that fills the status text and hides the spinner. Toggling shake saves the choice
 * locally, uploads it for the chosen door and hands it to the shake controller, while picking a
 * door comes back through onActivityResult.
 */
package com.taltevo.android.vendor.module.aclink.userside;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.taltevo.aclink.rest.aclink.CheckAclinkPrivilegeCommand;
import com.taltevo.aclink.rest.aclink.CheckAclinkPrivilegeRequest;
import com.taltevo.aclink.rest.aclink.CommunityDoorAccessPrivilegeType;
import com.taltevo.aclink.rest.aclink.DoorAccessOwnerType;
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.aclink.rest.aclink.FaceRecognitionPhotoDTO;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserResponse;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Stash;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.fragment.rest.UpdateShakeOpenDoorRequest;
import com.taltevo.android.vendor.module.aclink.AclinkHandler;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.SharedPreferenceManager;
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.AclinkStatisticsActivity;
import com.taltevo.android.vendor.module.aclink.customization.AccessControlFaceStatusActivity;
import com.taltevo.android.vendor.module.aclink.customization.FaceSyncStatus;
import com.taltevo.android.vendor.module.aclink.customization.OpenDoorRecordActivity;
import com.taltevo.android.vendor.module.aclink.customization.TempAuthRecordActivity;
import com.taltevo.android.vendor.module.aclink.customization.controller.ShakeController;
import com.taltevo.android.vendor.module.aclink.userside.model.ShakeConfig;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.user.UpdateShakeOpenDoorCommand;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class AccessControlSettingActivity extends BaseFragmentActivity {
    public LinearLayout mlayoutSettingShake;
    public SwitchCompat mShake;
    public TextView mTvDevice;
    public TextView mTvSettingShakeTips;
    public LinearLayout mLayoutShakeSwitch;
    public LinearLayout mLayoutMyKey;
    public TextView mTvOpenDoorRecords;
    public TextView mTvTempAuthRecords;
    public TextView mTvStatistics; //统计


    public LinearLayout mLayoutSettingFace;

    /**
     * Hardware id of the shake door. It is compared case-insensitively with each DoorAuthLiteDTO
     * hardware id and sent as the upload's hardware id.
     */
    public String mMacAddress;
    //当前选择门禁名称
    public String mDoorName;
    /**
     * Raw FaceSyncStatus code taken from the first photo. It is rewritten to the uploaded code
     * when a failed review has already been acknowledged.
     */
    public byte mFaceStatus;
    public ContentLoadingProgressBar mProgressBar;

    //人脸信息状态
    public TextView mTxtFaceStatus;
    /**
     * Face status label. It stays null until a response maps a known status, and it is shown as-is
     * on every completion and error path.
     */
    public String mCurrentStatus;

    //上传摇一摇开门状态
    public UpdateShakeOpenDoorRequest request;
    public boolean isRequesting = false;

    /**
     * Authorized doors from the launching intent. parseArguments replaces this list, and the door
     * picker receives it back as JSON.
     */
    public ArrayList<DoorAuthLiteDTO> mDataList = new ArrayList<>();

    /**
     * data must be a JSON array of DoorAuthLiteDTO, as parseArguments reads it. appId becomes the
     * app id of the privilege check, which falls back to 0 when the extra is absent.
     */
    public static void actionActivity(Context context, String data, long appId) {
        Intent intent = new Intent(context, AccessControlSettingActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("appId", appId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_access_control_setting);
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();
        // Must run before initView, which searches mDataList for the name of the stored shake
        // door.
        parseArguments();
        initView();
    }

    /**
     * One listener serves every clickable row and dispatches on the view id.
     */
    public MildClickListener mildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View view) {
            int id = view.getId();
            if (id == R.id.layout_setting_shake) {
                // Request code 1 ties the picker's reply to the door-change branch of
                // onActivityResult.
                ShakeDeviceChooseActivity.actionActivityForResult(AccessControlSettingActivity.this, GsonHelper.toJson(mDataList), 1);
            } else if (id == R.id.layout_shake_switch) {
                // Tapping the row flips the switch, which runs the checked-change listener exactly
                // like a direct toggle.
                mShake.setChecked(!mShake.isChecked());
            } else if (id == R.id.layout_setting_face) {
                AccessControlFaceStatusActivity.actionActivity(AccessControlSettingActivity.this, "");
            } else if (id == R.id.layout_my_key) {
                TopKeyActivity.actionActivity(AccessControlSettingActivity.this);
            } else if (id == R.id.tv_open_door_records) {
                OpenDoorRecordActivity.actionActivity(AccessControlSettingActivity.this);
            } else if (id == R.id.tv_temp_auth_records) {
                TempAuthRecordActivity.actionActivity(AccessControlSettingActivity.this);
            } else if (id == R.id.tv_statistics) {
                AclinkStatisticsActivity.actionActivity(AccessControlSettingActivity.this);
            }
        }
    };


    private void initView() {
        mlayoutSettingShake = (LinearLayout) findViewById(R.id.layout_setting_shake);
        mShake = (SwitchCompat) findViewById(R.id.switch_accesscontrol_shake);
        mTvDevice = (TextView) findViewById(R.id.tv_device);
        mTvSettingShakeTips = (TextView) findViewById(R.id.tv_setting_shake_tips);
        mLayoutShakeSwitch = (LinearLayout) findViewById(R.id.layout_shake_switch);
        mLayoutMyKey = (LinearLayout) findViewById(R.id.layout_my_key);
        mTvOpenDoorRecords = (TextView) findViewById(R.id.tv_open_door_records);
        mTvTempAuthRecords = (TextView) findViewById(R.id.tv_temp_auth_records);
        mTvStatistics = findViewById(R.id.tv_statistics);
        mLayoutSettingFace = (LinearLayout) findViewById(R.id.layout_setting_face);
        mTxtFaceStatus = (TextView) findViewById(R.id.tv_face_status);
        mProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progressBar);
        // Tints the spinner with the app colour. The spinner stays visible until the face query
        // completes or fails.
        mProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.sdk_color_114), PorterDuff.Mode.MULTIPLY);
        mProgressBar.show();

        mlayoutSettingShake.setOnClickListener(mildClickListener);
        mLayoutShakeSwitch.setOnClickListener(mildClickListener);
        mLayoutSettingFace.setOnClickListener(mildClickListener);
        mTvOpenDoorRecords.setOnClickListener(mildClickListener);
        mTvTempAuthRecords.setOnClickListener(mildClickListener);
        mTvStatistics.setOnClickListener(mildClickListener);
        mLayoutMyKey.setOnClickListener(mildClickListener);



        // Each change persists the config first and passes the returned object to the controller,
        // so storage and the running shake detector hold the same config. uploadShakeStatus itself
        // skips the upload when no door MAC is known.
        mShake.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ShakeConfig config = SharedPreferenceManager.saveShakeConfig(AccessControlSettingActivity.this, isChecked, mMacAddress);
            uploadShakeStatus((byte) (isChecked ? 1 : 0), mMacAddress);
            ShakeController.getInstance().setShakeConfig(AccessControlSettingActivity.this, config);
            if (isChecked) {
                // mDoorName is set only by the picker, so during startup restoration it can still
                // be null. In that case the loop below supplies the shown name.
                mTvDevice.setText(mDoorName);
                mlayoutSettingShake.setVisibility(View.VISIBLE);
                mTvSettingShakeTips.setVisibility(View.VISIBLE);
            } else {
                mTvDevice.setText("未设置");
                mlayoutSettingShake.setVisibility(View.GONE);
                mTvSettingShakeTips.setVisibility(View.GONE);
            }
        });

        //设置默认值
        ShakeConfig shakeConfig = SharedPreferenceManager.getShakeConfig(AccessControlSettingActivity.this);
        if (shakeConfig != null) {
            boolean shake = shakeConfig.isShake();
            mMacAddress = shakeConfig.getMacAddress();
            mShake.setChecked(shake);

            //遍历获取对应的名称
            if (!TextUtils.isEmpty(mMacAddress) && CollectionUtils.isNotEmpty(mDataList)) {
                for (DoorAuthLiteDTO d : mDataList) {
                    String hardwareId = d.getHardwareId();
                    if (!TextUtils.isEmpty(hardwareId) && hardwareId.equalsIgnoreCase(mMacAddress)) {
                        String name = d.getDoorName();
                        mTvDevice.setText(TextUtils.isEmpty(name) ? mMacAddress : name);
                        break;
                    }
                }
            }
        }

        //添加统计
        CheckAclinkPrivilegeCommand command = new CheckAclinkPrivilegeCommand();
        command.setAppId(getIntent().getLongExtra("appId", 0L));
        command.setOrganizationId(WorkbenchHelper.getOrgId());
        command.setOwnerId(CommunityHelper.getCommunityId());
        command.setCommunityId(CommunityHelper.getCommunityId());
        command.setOwnerType(DoorAccessOwnerType.COMMUNITY.getCode());
        command.setPrivilegeType(CommunityDoorAccessPrivilegeType.MOBILE.getCode());
        RestRequestBase request = new CheckAclinkPrivilegeRequest(this, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                if (response instanceof StringRestResponse) {
                    String result = ((StringRestResponse) response).getResponse();
                    if ("true".equals(result)) {
                        mTvStatistics.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

            }

            @Override
            public boolean onRestError(RestRequestBase request, int i, String s) {
                // Any error hides the statistics entry, so a failed check never leaves it shown.
                mTvStatistics.setVisibility(View.GONE);
                return true;
            }
        });
        executeRequest(request.call());

        //人脸
        mHandler.listFacialRecognitionPhotoByUser();
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast relies on the face-photo listing being the only request whose result mHandler
        // delivers here.
        ListFacialRecognitionPhotoByUserRestResponse value = (ListFacialRecognitionPhotoByUserRestResponse) response;

        ListFacialRecognitionPhotoByUserResponse data = value.getResponse();
        if (data != null) {
            List<FaceRecognitionPhotoDTO> listPhoto = data.getListPhoto();
            String faceTips = data.getUploadIntro();
            // A non-empty upload intro is stashed under uploadIntro. An empty one leaves any
            // earlier stashed value in place.
            if (!Utils.isNullString(faceTips)) {
                Stash.put("uploadIntro", faceTips);
            }
            if (CollectionUtils.isNotEmpty(listPhoto)) {
                // Only the first photo decides the status. A null entry or a null status counts as
                // NOT_UPLOADED.
                FaceRecognitionPhotoDTO dto = listPhoto.get(0);
                mFaceStatus = dto != null && dto.getStatus() != null? dto.getStatus() : FaceSyncStatus.NOT_UPLOADED.getCode();
                // A code that maps to no FaceSyncStatus leaves mCurrentStatus as it was.
                if (FaceSyncStatus.fromCode(mFaceStatus) != null) {
                    switch (FaceSyncStatus.fromCode(mFaceStatus)) {
                        case NOT_UPLOADED:
                            //未设置
                            this.mCurrentStatus = "未上传";
                            break;
                        case UPLOAD_SUCCEED:
                            //已添加
                            this.mCurrentStatus = "已上传";
                            break;
                        case CHECKING:
                            //审核中
                            this.mCurrentStatus = "审核中";
                            break;
                        case CHECK_FAILURE:
                            //审核失败
                            if (listPhoto.size() == 1) {
                                this.mCurrentStatus = "审核失败";
                            } else if (listPhoto.size() == 2) {
                                boolean isIKnow = Stash.getBoolean("is_i_know", false);
                                if (isIKnow) {
                                    this.mCurrentStatus = "已上传";
                                    mFaceStatus = FaceSyncStatus.UPLOAD_SUCCEED.getCode();
                                } else {
                                    this.mCurrentStatus = "审核失败";
                                }
                            }
                            break;
                        default:
                            break;
                    }

                }
                // All three branches end the same way: they show the held label and hide the
                // spinner, even when no photos came back.
                mTxtFaceStatus.setText(mCurrentStatus);
                mProgressBar.hide();
                mTxtFaceStatus.setVisibility(View.VISIBLE);
            } else {
                mTxtFaceStatus.setText(this.mCurrentStatus);
                mProgressBar.hide();
                mTxtFaceStatus.setVisibility(View.VISIBLE);
            }
        } else {
            mTxtFaceStatus.setText(this.mCurrentStatus);
            mProgressBar.hide();
            mTxtFaceStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the label already held, which is null on first load, and stops the spinner.
     */
    private boolean onRequestError(RestRequestBase request, int errCode, String errDesc) {
        mTxtFaceStatus.setText(this.mCurrentStatus);
        mProgressBar.hide();
        mTxtFaceStatus.setVisibility(View.VISIBLE);
        return false;
    }

    private void parseArguments() {
        String json = getIntent().getStringExtra("data");
        // The TypeToken keeps the element type, so Gson builds DoorAuthLiteDTO objects rather than
        // generic maps.
        Type type = new TypeToken<List<DoorAuthLiteDTO>>() {
        }.getType();
        mDataList = (ArrayList<DoorAuthLiteDTO>) GsonHelper.fromJson(json, type);
    }

    private void uploadShakeStatus(byte status, String hardId) {
        // With no door chosen there is nothing to upload. The caller still saves the config
        // locally and updates the controller.
        if (Utils.isNullString(hardId)) {
            return;
        }
        //上传中则取消上一次请求
        if (isRequesting) {
            if (request != null) {
                request.cancel();
            }
        }
        isRequesting = true;

        UpdateShakeOpenDoorCommand command = new UpdateShakeOpenDoorCommand();
        command.setShakeOpenDoor(status);
        command.setHardwareId(hardId);

        request = new UpdateShakeOpenDoorRequest(this, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequest, RestResponseBase restResponseBase) {
                // Both callbacks clear the flag, so the next toggle does not try to cancel a
                // finished request.
                isRequesting = false;

                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {

            }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
                isRequesting = false;
                return false;
            }
        });
        executeRequest(request.call());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving the door and the face status as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    mDoorName = data.getStringExtra("door_name");
                    // The MAC is replaced even when the extra is missing, but the displayed name
                    // changes only when it is non-empty. While shake is on, the new MAC is saved,
                    // uploaded and given to the shake controller right away.
                    mMacAddress = data.getStringExtra("door_mac");
                    if (!Utils.isNullString(mDoorName)) {
                        mTvDevice.setText(mDoorName);
                    }
                    if (mShake.isChecked()) {
                        ShakeConfig config = SharedPreferenceManager.saveShakeConfig(AccessControlSettingActivity.this, true, mMacAddress);
                        uploadShakeStatus((byte) 1, mMacAddress);
                        ShakeController.getInstance().setShakeConfig(AccessControlSettingActivity.this, config);
                    }
                    break;
                // Request code 2 re-queries face photos. The spinner is not shown again, so the
                // old label stays until the new answer arrives.
                case 2:
                    //重新初始化
                    mHandler.listFacialRecognitionPhotoByUser();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adapts the shared request handler to this activity. Requests run through executeRequest,
     * results and errors go to the face-status methods, and the progress and result hooks do
     * nothing. As a field initializer, it already exists when initView calls it.
     */
    public AclinkHandler mHandler = new AclinkHandler(this) {
        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }

        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {

        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

        }

        @Override
        public boolean onError(RestRequestBase request, int errCode, String errDesc) {
            return onRequestError(request, errCode, errDesc);
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }
    };

    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }
}
