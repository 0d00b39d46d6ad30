/*
 * Shows a door controller's firmware and network settings, read over Bluetooth. A BleDevice
 * arrives in the launching intent. onCreate fetches an encrypted command from the server through
 * GetAclinkMsgCmdRequest and hands that string and the device to AclinkController, which answers
 * through aclinkControl. A reply of command type 15 with err 1 is decoded into an AclinkProtos
 * message, and its DeviceInfo fills the text views. UiProgress covers the content while loading
 * and switches to an empty state with a connection-failure message when the server call or the
 * protobuf parse fails.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.aclink.rest.aclink.AclinkMessage;
import com.taltevo.aclink.rest.aclink.ActivingRestResponse;
import com.taltevo.aclink.rest.aclink.DoorMessage;
import com.taltevo.aclink.rest.aclink.GetAclinkMsgCmdRequest;
import com.taltevo.android.aclink.proto.AclinkProtos;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.utils.PrintUtil;
import com.taltevo.android.vendor.module.aclink.userside.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.google.protobuf.InvalidProtocolBufferException;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MoreFirmwareInfoActivity extends BaseFragmentActivity implements UiProgress.Callback, AclinkController.AclinkControlCallback {


    /**
     * Overlay that hides content_container until loadingSuccess or loadingSuccessButEmpty is
     * called; it is created in initView, so it is null until onCreate reaches that call.
     */
    public UiProgress mUiProgress;
    public TextView mTvALID;
    public TextView mTvCurTime;
    public TextView mTvSignal1DurationTime;
    public TextView mTvSignal2DurationTime;
    public TextView mTvWsServerUrl;
    public TextView mTvRSAPub;
    public TextView mTvWifiGatewayEnable;
    public TextView mTvWifiGatewaySsid;
    public TextView mTvWifiGatewayPassword;
    public TextView mTvWifiSelfEnable;
    public TextView mTvWifiSelfSsid;
    public TextView mTvWifiSelfPassword;


    /**
     * The device is stored under the ble_device key, which onCreate reads back with
     * getParcelableExtra, so both sides must use the same key.
     */
    public static void actionActivity(Context context, BleDevice bleDevice) {
        Intent intent = new Intent(context, MoreFirmwareInfoActivity.class);
        intent.putExtra("ble_device", bleDevice);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_more_firmware_info);

        ImmersionBar.with(this).supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();

        BleDevice bleDevice = getIntent().getParcelableExtra("ble_device");

        // initView must run before the request is sent, because the callbacks below use
        // mUiProgress and the text views that initView assigns.
        initView();

        RestRequestBase request = new GetAclinkMsgCmdRequest(MoreFirmwareInfoActivity.this);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The response is cast straight to ActivingRestResponse. The null checks mean a
                // missing message, a missing body or an empty encrypted string ends the flow here
                // and leaves the loading state on screen.
                DoorMessage doorMessage = ((ActivingRestResponse) response).getResponse();
                if (doorMessage != null) {
                    AclinkMessage aclinkMessage = doorMessage.getBody();
                    if (aclinkMessage != null) {
                        String encrypted = aclinkMessage.getEncrypted();
                        if (!TextUtils.isEmpty(encrypted)) {
                            // The activity itself is passed as the callback, so the device's
                            // answer comes back through aclinkControl or onConnectFail.
                            AclinkController.instance().getMsg(bleDevice, encrypted, MoreFirmwareInfoActivity.this);
                        }
                    }
                }
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String msg) {
                // When the server gives no text, this falls back to a fixed message meaning the
                // door connection failed.
                mUiProgress.loadingSuccessButEmpty(R.drawable.entrance_guard_bluetooth_off_icon,
                        TextUtils.isEmpty(msg) ? "门禁连接失败" : msg, "");
                return false;
            }
        });
        executeRequest(request.call());

    }


    @Override
    public void todoAfterNetworkBlocked() {

    }


    @Override
    public void todoAfterEmpty() {

    }


    @Override
    public void todoAfterError() {

    }

    private void initView(){
        mUiProgress = new UiProgress(this, this);
        mUiProgress.attach((ViewGroup) findViewById(android.R.id.content), findViewById(R.id.content_container));
        mUiProgress.loading();

        mTvALID = findViewById(R.id.tv_alid);
        mTvCurTime = findViewById(R.id.tv_cur_time);
        mTvSignal1DurationTime = findViewById(R.id.tv_signal_1_duration_time);
        mTvSignal2DurationTime = findViewById(R.id.tv_signal_2_duration_time);
        mTvWsServerUrl =findViewById(R.id.tv_ws_server_url);
        mTvRSAPub = findViewById(R.id.tv_rsa_pub);
        mTvWifiGatewayEnable=findViewById(R.id.tv_wifi_gateway_enable);
        mTvWifiGatewaySsid=findViewById(R.id.tv_wifi_gateway_ssid);
        mTvWifiGatewayPassword=findViewById(R.id.tv_wifi_gateway_password);
        mTvWifiSelfEnable=findViewById(R.id.tv_wifi_self_enable);
        mTvWifiSelfSsid=findViewById(R.id.tv_wifi_self_ssid);
        mTvWifiSelfPassword=findViewById(R.id.tv_wifi_self_password);

    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, int i) {

    }

    @Override
    public void onConnectFail() {
        // Also called from aclinkControl when the reply cannot be parsed, so Bluetooth failures
        // and decode failures end in the same empty state.
        mUiProgress.loadingSuccessButEmpty(R.drawable.entrance_guard_bluetooth_off_icon, "门禁连接失败","");

    }

    @Override
    public void onDisConnected(boolean b, BleDevice bleDevice, int i) {

    }

    /**
     * Minute precision; Locale.US keeps the digits ASCII, and the time is formatted in the
     * device's default time zone.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    @Override
    public void aclinkControl(BleDevice bleDevice, byte cmdtype, int err, String rspBody) {
        // Command 15 returns the device info as a Base64 encoded protobuf message
        if (cmdtype == 15 && err == 1 && rspBody != null) {
            // The decoded bytes form a whole AclinkMessage, of which only the DeviceInfo part is
            // used below.
            byte[] srcPack = Base64.decode(rspBody, Base64.NO_WRAP);

            AclinkProtos.DeviceInfo deviceInfo = null;
            try {
                deviceInfo = AclinkProtos.AclinkMessage.parseFrom(srcPack).getDeviceInfo();

                mTvALID.setText( PrintUtil.printArray(" ", deviceInfo.getAlid().toByteArray()));
                // currentTime is in seconds, so it is scaled to milliseconds for Date; for
                // example, 1000000000 becomes 1000000000000 ms.
                java.util.Date time = new java.util.Date(Long.valueOf(deviceInfo.getCurrentTime())*1000L);
                mTvCurTime.setText(sdf.format(time));
                mTvSignal1DurationTime.setText(deviceInfo.getSignal1DurationTime() + "ms");
                mTvSignal2DurationTime.setText(deviceInfo.getSignal2DurationTime() + "ms");
                // An empty URL shows a placeholder meaning none instead of a blank field.
                if(deviceInfo.getWsServerUrl()!=null && !deviceInfo.getWsServerUrl().isEmpty()){
                    mTvWsServerUrl.setText(deviceInfo.getWsServerUrl().toStringUtf8());
                }else {
                    mTvWsServerUrl.setText("无");
                }
                // The key bytes are shown as one unwrapped Base64 line.
                String publicKey = Base64.encodeToString(deviceInfo.getRsaPublicKey().toByteArray(),Base64.NO_WRAP);
                mTvRSAPub.setText(publicKey);
                // Booleans are shown as the Chinese words for yes and no.
                mTvWifiGatewayEnable.setText(deviceInfo.getWifiGatewayEnable()?"是":"否");
                mTvWifiGatewaySsid.setText(deviceInfo.getWifiGatewaySsid().toStringUtf8());
                mTvWifiGatewayPassword.setText(deviceInfo.getWifiGatewayPassword().toStringUtf8());
                mTvWifiSelfEnable.setText(deviceInfo.getWifiSelfEnable()?"是":"否");
                mTvWifiSelfSsid.setText(deviceInfo.getWifiSelfSsid().toStringUtf8());
                mTvWifiSelfPassword.setText(deviceInfo.getWifiSelfPassword().toStringUtf8());

                // Reached only when every field was set without a parse error, and reveals the
                // filled content.
                mUiProgress.loadingSuccess();
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                onConnectFail();
            }
        }
    }
}
