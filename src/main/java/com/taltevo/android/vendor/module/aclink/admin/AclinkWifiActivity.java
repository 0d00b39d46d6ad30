/*
 * Lets an administrator choose a Wi-Fi network for an access-control device: it lists nearby
 * networks, asks for the password of the tapped one and sends it to the device. A list tap opens a
 * password dialog, which sends a REST request whose type depends on whether the device is new.
 * onRestComplete takes the encrypted payload from the reply and passes it to
 * AclinkController.setWifi over Bluetooth, and aclinkControl reports the outcome. On success a
 * WifiConfig event is posted on EventBus, and onWifiConfigEvent on this same activity keeps the
 * current-network label in step. A progress indicator stays up across these stages, and each end
 * point hides it.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltevo.aclink.rest.aclink.AclinkMessage;
import com.taltevo.aclink.rest.aclink.AclinkMgmtCommand;
import com.taltevo.aclink.rest.aclink.ActivingRestResponse;
import com.taltevo.aclink.rest.aclink.DoorMessage;
import com.taltevo.aclink.rest.aclink.GetWifiMgmtRequest;
import com.taltevo.aclink.rest.aclink.WifiMgmtRequest;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.widget.NoScrollListView;
import com.taltevo.android.sdk.widget.dialog.ZlInputDialog;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.adapter.WifiAdapter;
import com.taltevo.android.vendor.module.aclink.admin.model.WifiConfig;
import com.taltevo.android.vendor.module.aclink.userside.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AclinkWifiActivity extends BaseFragmentActivity implements View.OnClickListener,AclinkController.AclinkControlCallback, RestCallback {

    public TextView mCurWifi;
    public TextView mTvCustom;
    public NoScrollListView mListView;
    public WifiAdapter mWifiAdpater;
    /**
     * Backing list for mWifiAdpater, which is built on this instance; getWifiList replaces its
     * contents in place and then notifies the adapter.
     */
    public ArrayList<ScanResult> mData = new ArrayList<>();
    public WifiManager mWifi;
    public BleDevice mDevice;
    public long mDoorId;
    /**
     * Network name passed in by the caller; when present it is shown as the current network before
     * the scan list is filled.
     */
    public String mSsid;
    /**
     * Network and password from the last confirmed dialog; aclinkControl reads them after the
     * asynchronous round trip to update the label and post the event.
     */
    public String mChooseSsid;
    public String mInputPwd;
    public static final String TAG = AclinkWifiActivity.class.getSimpleName();
    /**
     * Request ids that let onRestComplete tell its two Wi-Fi requests apart from any other request
     * routed to the same callback.
     */
    public static final int REQUEST_NEW_WIFI_CMD = 1;
    public static final int REQUEST_OLD_WIFI_CMD = 2;

    public static final String EXTRA_DEVICE = "device";
    public static final String EXTRA_DOOR_ID = "door_id";
    public static final String EXTRA_SSID = "ssid";
    /**
     * Request code matched in onRequestPermissionsResult; it shares the value 1 with
     * REQUEST_NEW_WIFI_CMD, but the two are checked in different callbacks.
     */
    public final static int PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION = 1;

    /**
     * Starts the screen with the device, the current network name and the door id as extras, which
     * parseArguments reads back.
     */
    public static void actionActivity(Context context, BleDevice device, String ssid, long doorId) {
        Intent action = new Intent(context, AclinkWifiActivity.class);
        action.putExtra(EXTRA_DEVICE, device);
        action.putExtra(EXTRA_SSID, ssid);
        action.putExtra(EXTRA_DOOR_ID, doorId);
        context.startActivity(action);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_aclink_wifi);
        ImmersionBar.with(this).supportActionBar(true).statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true).init();

        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run before registerPermission, because getWifiList may run at once and
        // writes to mCurWifi and mWifiAdpater.
        parseArguments();
        initView();
        registerPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {

        mCurWifi = (TextView) findViewById(R.id.tv_cur_wifi);
        mTvCustom = (TextView) findViewById(R.id.tv_user_defined);
        mListView = (NoScrollListView) findViewById(R.id.listview);
        mWifiAdpater = new WifiAdapter(this, mData);
        mListView.setAdapter(mWifiAdpater);
        mTvCustom.setOnClickListener(this);
        // A tap records the chosen network and asks for its password; the entered text is trimmed,
        // so leading and trailing spaces are never sent.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            mChooseSsid = mData.get(position).SSID;
            new ZlInputDialog(this)
                    .setTitle("请输入WIFI密码")
                    .setHint("请输入")
                    .setNegativeButton(R.string.button_cancel, null)
                    .setPositiveButton(R.string.button_confirm, (dialog, which) -> {
                        mInputPwd = dialog.getContent().trim();
                        // New devices go through GetWifiMgmtRequest and older ones through
                        // WifiMgmtRequest; both replies end in onRestComplete.
                        if(mDevice.isNew()) {
                            loadWifiData(mDoorId, mChooseSsid, mInputPwd);
                        }
                        else {
                            loadOldAclinkWifiData(mDoorId, mChooseSsid, mInputPwd);
                        }
                    }).show();
        });
        // This lambda replaces the earlier setOnClickListener(this), so taps on the custom entry
        // open CustomWifiActivity instead of reaching onClick.
        mTvCustom.setOnClickListener(v->{
            CustomWifiActivity.actionActivity(this, mDevice, mDoorId);
        });
    }

    /**
     * Sends the command for an older device with server id 0 under REQUEST_OLD_WIFI_CMD; a null
     * network or password is only logged, and nothing is sent or shown.
     */
    private void loadOldAclinkWifiData(long doorId, String ssid, String pwd) {
        if(ssid == null || pwd == null) {
            ELog.i(TAG, "loadOldAclinkWifiData参数不能为null");
            return;
        }
        showProgress("获取指令...");

        final AclinkMgmtCommand command = new AclinkMgmtCommand();
        command.setDoorId(doorId);
        command.setWifiPwd(pwd);
        command.setWifiSsid(ssid);
        command.setServerId(0l);
        WifiMgmtRequest request = new WifiMgmtRequest(this, command);
        request.setId(REQUEST_OLD_WIFI_CMD);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Same command without a server id, sent as GetWifiMgmtRequest under REQUEST_NEW_WIFI_CMD;
     * unlike the older path it has no null check.
     */
    private void loadWifiData(long doorId, String ssid, String pwd) {
        showProgress("设置中...");
        AclinkMgmtCommand command = new AclinkMgmtCommand();
        command.setDoorId(doorId);
        command.setWifiPwd(pwd);
        command.setWifiSsid(ssid);

        GetWifiMgmtRequest wifiMgmtRequest = new GetWifiMgmtRequest(this, command);
        wifiMgmtRequest.setId(REQUEST_NEW_WIFI_CMD);
        wifiMgmtRequest.setRestCallback(this);
        executeRequest(wifiMgmtRequest.call());
    }

    private void parseArguments() {
        Intent intent = getIntent();
        mDevice = intent.getParcelableExtra(EXTRA_DEVICE);
        // A missing door id reads as 0.
        mDoorId = intent.getLongExtra(EXTRA_DOOR_ID, 0);
        mSsid = intent.getStringExtra(EXTRA_SSID);
    }

    /**
     * From Android 10 scan results need fine location, earlier versions coarse location. Below
     * Android 6 permissions are granted at install, so the list loads at once; otherwise it loads
     * in onRequestPermissionsResult.
     */
    private void registerPermission() {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? Manifest.permission.ACCESS_FINE_LOCATION : Manifest.permission.ACCESS_COARSE_LOCATION;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission},
                    PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION);
        } else {
            getWifiList();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void aclinkControl(final BleDevice device, final byte aclinkCmd, int response, final String msg) {
        String msgShow=aclinkCmd+">...."+response+"...."+msg;
        hideProgress();
        if(device.isNew()) {
            if(aclinkCmd == 0x0C) {
                if(response == 1) {
                    mCurWifi.setText(mChooseSsid);
                    // The post also reaches onWifiConfigEvent on this activity, which sets the
                    // same label again.
                    EventBus.getDefault().post(new WifiConfig(mChooseSsid, mInputPwd));//发布事件
                    ToastManager.show(this, "设置成功");
                }
                else {
                    ToastManager.show(this, "设置失败..." + response);
                }
            }
        }
        else {
            if(aclinkCmd == 0x0B) {
                if(response == 0) {
                    mCurWifi.setText(mChooseSsid);
                    EventBus.getDefault().post(new WifiConfig(mChooseSsid, mInputPwd));//发布事件
                    ToastManager.show(this, "设置成功");
                }
                else {
                    ToastManager.show(this, "设置失败..." + response);
                }
            }
        }
    }

    @Override
    public void onConnectSuccess(BleDevice device, int operaType) {

    }

    /**
     * Connection failure and disconnection both end the wait, so each hides the progress
     * indicator.
     */
    @Override
    public void onConnectFail() {
        ToastManager.show(this, "门禁连接失败");
        hideProgress();
    }

    @Override
    public void onDisConnected(boolean isActive, BleDevice device, int operaType) {
        hideProgress();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The list loads for any outcome of this request; only the request code is checked.
        if (requestCode == PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION) {
            getWifiList();
        }
    }

    /**
     * Fills the list from the last system scan without starting a new one. Duplicates go in two
     * passes: here by SSID plus capabilities, keeping the first one seen, then in filterScanResult
     * by SSID alone, keeping the strongest.
     */
    public void getWifiList() {
        if (mSsid != null) {
            mCurWifi.setText(mSsid);
        }

        mWifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifi.getConnectionInfo();
        // getSSID wraps names in double quotes, so every quote is removed so that the adapter can
        // compare it with the unquoted ScanResult.SSID. For example, "Home" becomes Home.
        String curSSID = wifiInfo.getSSID();
        if (curSSID != null && curSSID.contains("\"")) {
            curSSID = curSSID.replace("\"", "");
        }

        mWifiAdpater.setCurWifi(curSSID);

        List<ScanResult> connect = mWifi.getScanResults();
        List<ScanResult> ScanList = new ArrayList<ScanResult>();

        if (connect != null && connect.size() > 0) {
            // Only key membership matters here.
            HashMap<String, Integer> signalStrength = new HashMap<String, Integer>();
            for (int i = 0; i < connect.size(); i++) {
                ScanResult scanResult = connect.get(i);
                // Hidden networks report an empty SSID and are left out.
                if (scanResult.SSID.isEmpty()) {
                    continue;
                }
                // Example: two access points named Office with [WPA2-PSK-CCMP][ESS] share one key,
                // so only the first is kept, while an open Office network gets its own key and
                // goes on to the next pass.
                String key = scanResult.SSID + " " + scanResult.capabilities;
                if (!signalStrength.containsKey(key)) {
                    signalStrength.put(key, i);
                    ScanList.add(scanResult);
                }
            }
        }
        List<ScanResult> lstResults = filterScanResult(ScanList, wifiInfo);
        mData.clear();
        mData.addAll(lstResults);
        mWifiAdpater.notifyDataSetChanged();
    }

    /**
     * Reduces the list to one entry per SSID and moves the connected network to the end; it
     * rewrites and returns the same list it was given. It strips only a surrounding pair of
     * quotes, and a name of length 1 or less is left as is.
     */
    public List<ScanResult> filterScanResult(List<ScanResult> wifiList, WifiInfo wifiInfo) {
        LinkedHashMap<String, ScanResult> map = new LinkedHashMap<String, ScanResult>(wifiList.size());

        ScanResult wifiCur = null;
        String curSsid = wifiInfo != null ? wifiInfo.getSSID() : null;
        if (curSsid != null && curSsid.length() > 1 && curSsid.startsWith("\"") && curSsid.endsWith("\"")) {
            curSsid = curSsid.substring(1, curSsid.length() - 1);
        }
        for(ScanResult result : new ArrayList<ScanResult>(wifiList)) {
            if(mSsid != null) {
                if(curSsid != null && curSsid.equals(result.SSID)) {
                    wifiList.remove(result);
                }
            }

            // The connected network is held aside and never enters the map; if it appears more
            // than once, the last one wins.
            if (curSsid != null && curSsid.equals(result.SSID)) {
                wifiCur = result;
                continue;
            }

            // Keeps the stronger signal. Levels are negative dBm, so of Office at -70 and at -50
            // the -50 entry is kept.
            if(map.containsKey(result.SSID)) {
                if(result.level > map.get(result.SSID).level)
                    map.put(result.SSID, result);
            }
            else {
                if(!Utils.isNullString(result.SSID)) {
                    map.put(result.SSID, result);
                }
            }
        }

        // LinkedHashMap keeps SSIDs in first-seen order, so entries stay in scan order, with the
        // connected network appended last.
        wifiList.clear();
        wifiList.addAll(map.values());
        if(wifiCur != null) {
            wifiList.add(wifiList.size(), wifiCur);
        }
        return wifiList;
    }

    /**
     * Any REST error ends the wait, so the progress indicator is hidden.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        hideProgress();
        return false;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        int id = request.getId();
        if (id == REQUEST_NEW_WIFI_CMD || id==REQUEST_OLD_WIFI_CMD) {
            if(response == null) {
                hideProgress();
                return false;
            }
            showProgress("指令返回成功,开始设置...");
            // Both Wi-Fi request types are read as ActivingRestResponse here.
            ActivingRestResponse resp = (ActivingRestResponse) response;
            DoorMessage doorMessage = resp.getResponse();
            if (doorMessage != null) {

                AclinkMessage message = doorMessage.getBody();
                if (message != null) {
                    String encrypted = message.getEncrypted();
                    if (encrypted != null) {
                        AclinkController.instance().setWifi(mDevice, encrypted, this);
                        return true;
                    }
                }
            }
            ToastManager.showToastShort(this, "设置指令为空");
            hideProgress();
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    /**
     * Runs on the main thread so it can touch the label; it receives WifiConfig events from any
     * poster while this activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConfigEvent(WifiConfig config) {
        if(config != null && config.getWifiSsid() != null) {
            mCurWifi.setText(config.getWifiSsid());
        }

    }
}
