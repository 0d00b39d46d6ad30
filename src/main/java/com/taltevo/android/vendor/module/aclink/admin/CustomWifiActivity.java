/*
 * Lets an admin type a Wi-Fi name and password for a door-access device and pushes them to it in
 * two hops. First the values are cached and sent to the server: GetWifiMgmtRequest for new
 * devices, WifiMgmtRequest for others. The encrypted command in the reply is then handed to
 * AclinkController, which sends it to the device over Bluetooth. The device's answer arrives in
 * aclinkControl, which on success posts a WifiConfig on EventBus. onCreate must run
 * parseArguments, initView and initData in that order, and each REST or Bluetooth exit path hides
 * the progress dialog.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.taltevo.aclink.rest.aclink.AclinkMessage;
import com.taltevo.aclink.rest.aclink.AclinkMgmtCommand;
import com.taltevo.aclink.rest.aclink.ActivingRestResponse;
import com.taltevo.aclink.rest.aclink.DoorMessage;
import com.taltevo.aclink.rest.aclink.GetWifiMgmtRequest;
import com.taltevo.aclink.rest.aclink.WifiMgmtRequest;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.common.AclinkConfigCache;
import com.taltevo.android.vendor.module.aclink.admin.model.WifiConfig;
import com.taltevo.android.vendor.module.aclink.userside.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

/**
 *  自定义wifi
 */
public class CustomWifiActivity extends BaseFragmentActivity implements AclinkController.AclinkControlCallback, RestCallback {

    /**
     * Logging tag, used when the old-device request is skipped for null arguments.
     */
    public static final String TAG = CustomWifiActivity.class.getSimpleName();

    /**
     * Intent keys written by actionActivity and read back by parseArguments.
     */
    public static final String EXTRA_DOOR_ID = "door_id";
    public static final String EXTRA_DEVICE = "device";

    /**
     * Ids stamped on each REST request so onRestComplete can tell which call returned; both ids
     * currently take the same path.
     */
    public static final int REQUEST_NEW_WIFI_CMD = 1;
    public static final int REQUEST_OLD_WIFI_CMD = 2;

    /**
     * Both the device and the door id must be supplied, since committing calls mDevice.isNew() and
     * a null device would throw there.
     */
    public static void actionActivity(Context context, BleDevice device, long doorId) {
        Intent intent = new Intent(context, CustomWifiActivity.class);
        intent.putExtra(EXTRA_DOOR_ID, doorId);
        intent.putExtra(EXTRA_DEVICE, device);
        context.startActivity(intent);
    }

    public EditText mEtName;
    public EditText mEtPwd;

    public long mDoorId;
    public BleDevice mDevice;

    /**
     * A missing door id becomes 0, and that value is sent to the server unchanged.
     */
    private void parseArguments() {
        Intent intent = getIntent();
        mDoorId = intent.getLongExtra(EXTRA_DOOR_ID, 0L);
        mDevice = intent.getParcelableExtra(EXTRA_DEVICE);
    }

    /*********************************************初始化开始********************************************/
    private void initView() {

        // Must run before initData, which writes into these fields.
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
    }

    private void initData() {

        // Prefills the form with the last values cached on commit, so reopening the screen shows
        // the previous input; empty cached values leave the field blank.
        WifiConfig wifiConfig = AclinkConfigCache.loadWifiConfig(this);
        if (wifiConfig != null) {

            String ssid = wifiConfig.getWifiSsid();
            String wifiPwd = wifiConfig.getWifiPwd();

            if (!Utils.isNullString(ssid)) {

                mEtName.setText(ssid);
            }

            if (!Utils.isNullString(wifiPwd)) {

                mEtPwd.setText(wifiPwd);
            }
        }

    }
    /*********************************************初始化结束********************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aclink_activity_user_defined_wifi);

        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();

        // Order matters: initData uses the views that initView binds.
        parseArguments();
        initView();
        initData();

        // Not registered on EventBus: this screen only posts, and EventBus rejects a subscriber
        // without @Subscribe methods with an exception.
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The inflated menu supplies the action_commit item handled in onOptionsItemMildSelected.
        getMenuInflater().inflate(R.menu.menu_commit, menu);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConnectSuccess(BleDevice device, int mtu) {

    }

    @Override
    public void onConnectFail() {

        // Bluetooth connection failed, so the progress shown during the request chain is dismissed
        // with a message.
        ToastManager.show(this, "门禁连接失败");
        hideProgress();
    }

    @Override
    public void onDisConnected(boolean isActive, BleDevice device, int status) {

        // Any disconnect ends the wait, whether or not a result was reported.
        hideProgress();
    }

    //处理menu点击事件
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_commit) {

            // Input is trimmed, so a name of "  " becomes "" and is rejected with a toast below.
            String name = mEtName.getText().toString().trim();
            String pwd  = mEtPwd.getText().toString().trim();

            if (Utils.isNullString(name)) {

                ToastManager.showToastShort(this, "请输入网络名称");
                return true;
            }

            if (Utils.isNullString(pwd)) {

                ToastManager.showToastShort(this, "请输入网络密码");
                return true;
            }

            // 先缓存用户输入的信息
            AclinkConfigCache.cacheWifiConfig(this, new WifiConfig(name, pwd));

            // The device generation picks the server endpoint and request id: new devices use
            // REQUEST_NEW_WIFI_CMD, all others REQUEST_OLD_WIFI_CMD.
            if (mDevice.isNew()) {

                loadWifiData(mDoorId, name, pwd);
            } else {

                loadOldAclinkWifiData(mDoorId, name, pwd);
            }

            // Returning true marks the commit item as consumed even when validation fails.
            return true;
        }

        return super.onOptionsItemMildSelected(item);
    }

    /*****************************请求网络数据开始****************************/

    /**
     * 新版本门禁wifi设置
     */
    private void loadWifiData(long doorId, String ssid, String wifiPwd) {

        // The dialog stays up until onRestComplete, onRestError or a Bluetooth callback hides it.
        showProgress("设置中...");
        AclinkMgmtCommand cmd = new AclinkMgmtCommand();
        cmd.setDoorId(doorId);
        cmd.setWifiPwd(wifiPwd);
        cmd.setWifiSsid(ssid);

        // This activity is the callback, so the reply comes back through onRestComplete with the
        // id set here.
        RestRequestBase request = new GetWifiMgmtRequest(this, cmd);
        request.setId(REQUEST_NEW_WIFI_CMD);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 老版本门禁wifi设置
     */
    private void loadOldAclinkWifiData(long doorId, String ssid, String wifiPwd) {

        // Null values stop the request after only an info log, so no server call is made.
        if (ssid == null || wifiPwd == null) {

            ELog.i(TAG, "loadOldAclinkWifiData参数不能为null");
            return;
        }

        AclinkMgmtCommand cmd = new AclinkMgmtCommand();
        cmd.setDoorId(doorId);
        cmd.setWifiPwd(wifiPwd);
        cmd.setWifiSsid(ssid);
        // The old-device command also carries a server id, fixed here at 0.
        cmd.setServerId(0L);

        RestRequestBase request = new WifiMgmtRequest(this, cmd);
        request.setId(REQUEST_OLD_WIFI_CMD);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /*****************************请求网络数据结束****************************/

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        // Both ids fall through to one block: any successful reply carries an encrypted command
        // for the device.
        switch (request.getId()) {

            case REQUEST_NEW_WIFI_CMD: // 新门禁提交wifi到服务器返回给手机

            case REQUEST_OLD_WIFI_CMD: // 其他门禁提交wifi到服务器返回给手机

                // A null response ends the flow with the dialog hidden and false returned.
                if (response == null) {

                    hideProgress();
                    return false;
                }

                showProgress("指令返回成功,开始设置...");
                // Both request types are expected to answer with ActivingRestResponse; another
                // subclass would throw ClassCastException.
                ActivingRestResponse resp = (ActivingRestResponse) response;
                DoorMessage message = resp.getResponse();
                if (message != null) {

                    AclinkMessage aclinkMessage = message.getBody();
                    if (aclinkMessage != null) {

                        // The encrypted string is passed to the device untouched, and returning
                        // true leaves the progress dialog open until aclinkControl or a connection
                        // callback closes it.
                        String msg = aclinkMessage.getEncrypted();
                        if (msg != null) {

                            // 向蓝牙发设置wifi指令
                            AclinkController.instance().setWifi(mDevice, msg, this);
                            return true;
                        }
                    }
                }

                // Reached when the message, its body or the encrypted text is missing.
                ToastManager.showToastShort(this, "设置指令为空");
                hideProgress();
                break;
        }

        // Unknown ids and failed replies report false to the REST layer.
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {

        // Any server or network error only dismisses the progress dialog, with no message shown.
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public void aclinkControl(BleDevice device, byte le, int result, String message) {

        String log = (int) le + ">...." + result + "...." + message;
        // Every device reply ends the wait, whatever code or result it carries.
        hideProgress();

        // The two generations report with different codes and success values: new devices use 0x0C
        // with 1 for success, old ones use 0x0B with 0. Other codes are ignored.
        if (device.isNew()) {

            switch (le) {

                case 0x0C:
                    // 门禁返回设置wifi结果为1表示成功
                    if (result == 1) {

                        // Reads the fields again instead of the cache, so the values posted are
                        // whatever the fields hold now.
                        String ssid = mEtName.getText().toString().trim();
                        String pwd = mEtPwd.getText().toString().trim();

                        // Subscribers elsewhere receive the new Wi-Fi settings as a WifiConfig
                        // event.
                        EventBus.getDefault().post(new WifiConfig(ssid, pwd));
                        ToastManager.show(this, "设置成功");
                    } else {

                        ToastManager.show(this, "设置失败..." + result);
                    }
                    break;
            }

        } else {

            switch (le) {

                case 0x0B:
                    // 门禁返回设置wifi结果为0(兼容老门禁返回的是0)
                    if (result == 0) {

                        String ssid = mEtName.getText().toString().trim();
                        String pwd = mEtPwd.getText().toString().trim();

                        EventBus.getDefault().post(new WifiConfig(ssid, pwd));
                        ToastManager.show(this, "设置成功");
                    } else {

                        ToastManager.show(this, "设置失败..." + result);
                    }
                    break;
            }

        }
    }
}
