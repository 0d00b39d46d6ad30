/*
 * Hosts the access control home screen: a tab bar whose tabs are chosen by capability flags cached
 * by CacheAccessControl, plus a tikong panel driven by WanglongController when the base config's
 * isAclinkWanglong() is true. onCreate must run parseArguments before initView, because the flags
 * decide which tabs exist. initView must run before dshTiKong, because dshTiKong uses the panel
 * views that initView looks up. A Bluetooth state receiver, registered only under that config
 * flag, updates the panel's icon and animation, while onResume, onPause and onDestroy toggle or
 * release the controller under the same flag.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.common.AccessControlQrDisplayType;
import com.taltevo.android.vendor.module.aclink.customization.fragment.QrAccessFragment;
import com.taltevo.android.vendor.module.aclink.customization.fragment.WanglongBtFragment;
import com.taltevo.android.vendor.module.aclink.customization.model.AccessCapability;
import com.taltevo.android.vendor.module.aclink.customization.tikong.TikongActivity;
import com.taltevo.android.vendor.module.aclink.customization.tikong.controller.WanglongController;
import com.taltevo.android.vendor.module.aclink.customization.ui.bluetooth.BluetoothFragment;
import com.taltevo.android.vendor.module.aclink.customization.ui.face.FaceFragment;
import com.taltevo.android.vendor.module.aclink.customization.ui.password.PasswordFragment;
import com.taltevo.android.vendor.module.aclink.customization.ui.qr.QRFragment;
import com.taltevo.android.vendor.module.aclink.customization.ui.remote.RemoteFragment;
import com.taltevo.android.vendor.module.aclink.customization.utils.CacheAccessControl;
import com.taltevo.android.vendor.module.aclink.customization.view.LazyLoadFragmentTabHost;
import com.gyf.immersionbar.ImmersionBar;

public class AccessControlHomeActivity extends BaseFragmentActivity {

    public QRFragment mQRFragment;
    public QrAccessFragment mQrAccessFragment;
    public BluetoothFragment mBluetoothFragment;
    public RemoteFragment mRemoteFragment;
    public FaceFragment mFaceFragment;
    public PasswordFragment mPasswordFragment;
    public LazyLoadFragmentTabHost mTabHost;
    /**
     * Read from EXTRA_CUR_SHOW_TYPE in parseArguments, with a default of 0.
     */
    public int curShowType;
    public static final String EXTRA_SOURCE = "intentSource";
    public static final String EXTRA_CUR_SHOW_TYPE = "curShowType";
    /**
     * Read from EXTRA_SOURCE, default 0, and passed to BluetoothFragment.newInstance when that tab
     * is built.
     */
    public int sourceType;

    /**
     * Capability flags copied from the cached AccessCapability; they stay 0 when nothing is
     * cached, and the tab and menu checks treat only the value 1 as enabled.
     */
    public int mSupportBt, mShowMyKey, mHighlight, mSupportQr, mSupportLongRange, mSupportFace, mSupportCode;
    public int mAppId;


    /**
     * title goes into the "displayName" extra, which this class never reads; sourceType and
     * curType go under EXTRA_SOURCE and EXTRA_CUR_SHOW_TYPE.
     */
    public static void actionActivity(Context context, String title, int sourceType, int curType) {
        Intent intent = new Intent(context, AccessControlHomeActivity.class);
        intent.putExtra("displayName", title);
        intent.putExtra(EXTRA_SOURCE, sourceType);
        intent.putExtra(EXTRA_CUR_SHOW_TYPE, curType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_home);
        mTabHost = (LazyLoadFragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before any addTab; R.id.realtabcontent is the container where the tab
        // host places tab fragments.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .navigationBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();
        parseArguments();
        initView();
        dshTiKong();
    }

    public RelativeLayout mLayoutTikong;
    public ImageView mTikongActionImg;
    public WanglongBtFragment mWanglongBtFragment;

    /**
     * Registered in dshTiKong for ACTION_STATE_CHANGED. The EXTRA_STATE default of 0 and the
     * TURNING_ON and TURNING_OFF states match neither case, so the panel changes only once the
     * adapter is fully on or off.
     */
    public BroadcastReceiver btStateBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (!TaltevoApp.getBaseConfig().isAclinkWanglong()) return;

            switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                case BluetoothAdapter.STATE_ON :
                    // On STATE_ON, autoHuti runs again and the action image pulses: alpha goes
                    // from 1 to 0.1 over 500 ms, reversed and repeated forever, so one fade-out
                    // and back takes 1000 ms.
                    WanglongController.instance().autoHuti(AccessControlHomeActivity.this);
                    mTikongActionImg.setBackgroundResource(R.drawable.entrance_guard_elevator_bluetooth_matching_icon);
                    final Animation animation = new AlphaAnimation(1, (float)0.1);
                    animation.setDuration(500);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setRepeatCount(Animation.INFINITE);
                    animation.setRepeatMode(Animation.REVERSE);
                    mTikongActionImg.startAnimation(animation);
                    mLayoutTikong.setAlpha(1.0f);
                    break;
                case BluetoothAdapter.STATE_OFF :
                    mTikongActionImg.clearAnimation();
                    mTikongActionImg.setBackgroundResource(R.drawable.entrance_guard_elevator_bluetooth_off_icon);
                    // Alpha 0.3 dims the whole panel while Bluetooth is off, and the STATE_ON
                    // branch restores it to 1.0.
                    mLayoutTikong.setAlpha((float)0.3);
                    break;
            }
        }
    };

    /**
     * Sets up the tikong panel only when isAclinkWanglong() is true. It registers the Bluetooth
     * receiver, shows the panel, links clicks to TikongActivity and sets the initial icon, then
     * calls autoHuti once. onDestroy unregisters this receiver under the same flag check.
     */
    private void dshTiKong() {
        if (!TaltevoApp.getBaseConfig().isAclinkWanglong()) return;

        this.registerReceiver(this.btStateBroadcastReceiver, new IntentFilter(
                BluetoothAdapter.ACTION_STATE_CHANGED));

        mLayoutTikong.setVisibility(View.VISIBLE);
        mLayoutTikong.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                TikongActivity.actionActivity(AccessControlHomeActivity.this);
            }
        });
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // When the adapter exists and enable() returns true, the initial icon gets the same
        // pulsing animation as the receiver's STATE_ON branch; with no adapter, or enable() false,
        // the static off icon is shown.
        if (adapter != null && adapter.enable()) {
            mTikongActionImg.setBackgroundResource(R.drawable.entrance_guard_elevator_bluetooth_matching_icon);
            final Animation animation = new AlphaAnimation(1, (float)0.1);
            animation.setDuration(500);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            mTikongActionImg.startAnimation(animation);

        } else {
            mTikongActionImg.setBackgroundResource(R.drawable.entrance_guard_elevator_bluetooth_off_icon);
            mTikongActionImg.clearAnimation();
        }


        WanglongController.instance().autoHuti(this);
    }

    /**
     * Builds one tab indicator from aclink_tabcontent, inflated without a parent, showing the
     * given icon and label.
     */
    private View getView(@DrawableRes int drawableRes, String drawableText) {
        View view = View.inflate(this, R.layout.aclink_tabcontent, null);
        ImageView img = (ImageView) view.findViewById(R.id.image);
        TextView text = (TextView) view.findViewById(R.id.text);
        img.setImageResource(drawableRes);
        text.setText(drawableText);
        return view;
    }

    private void initView() {
        mLayoutTikong = (RelativeLayout) this.findViewById(R.id.layout_tikong);
        mTikongActionImg = (ImageView) this.findViewById(R.id.img_tikong_action);
        // Tabs appear in this order: QR, password, Bluetooth, remote, face. Only each fragment's
        // class and arguments go to addTab.
        if (1 == mSupportQr) {
            // Each tab's tag is the same string as its label, and the tab-change listener below
            // passes that tag to setTitle, so the screen title shows the selected tab's label.
            TabHost.TabSpec spec = mTabHost.newTabSpec("二维码").setIndicator(
                    getView(R.drawable.access_control_selector_scan_qr, "二维码"));
            // isAclinkLingling() picks QrAccessFragment with QR_DISPLAY_LINGLING; otherwise
            // QRFragment is used with QR_DISPLAY_ZUOLIN, and both carry mHighlight in their
            // arguments.
            if (TaltevoApp.getBaseConfig().isAclinkLingling()) {
                // 使用QRAccessFragment
                if (mQrAccessFragment == null) {
                    mQrAccessFragment = QrAccessFragment.newInstance(AccessControlQrDisplayType.QR_DISPLAY_LINGLING, mHighlight);
                }
                mTabHost.addTab(spec, mQrAccessFragment.getClass(), mQrAccessFragment.getArguments());
            } else {
                if (mQRFragment == null) {
                    mQRFragment = QRFragment.newInstance(AccessControlQrDisplayType.QR_DISPLAY_ZUOLIN, mHighlight);
                }
                mTabHost.addTab(spec, mQRFragment.getClass(), mQRFragment.getArguments());
            }
        }

        if (1 == mSupportCode) {
            if (mPasswordFragment == null) {
                mPasswordFragment = PasswordFragment.newInstance();
            }
            TabHost.TabSpec spec = mTabHost.newTabSpec("密码").setIndicator(
                    getView(R.drawable.access_control_selector_password, "密码"));
            // The password, remote, face and WanglongBtFragment tabs are added with null
            // arguments.
            mTabHost.addTab(spec, mPasswordFragment.getClass(), null);
        }

        if (1 == mSupportBt) {
            TabHost.TabSpec spec = mTabHost.newTabSpec("蓝牙").setIndicator(
                    getView(R.drawable.access_control_selector_bluetooth, "蓝牙"));

            // When isAclinkWanglong() is true, the Bluetooth tab uses WanglongBtFragment, and
            // BluetoothFragment, which receives sourceType, is never added.
            if (TaltevoApp.getBaseConfig().isAclinkWanglong()) {
                if (mWanglongBtFragment == null) {
                    mWanglongBtFragment = new WanglongBtFragment();
                }
                mTabHost.addTab(spec, mWanglongBtFragment.getClass(), null);
            } else {
                if (mBluetoothFragment == null) {
                    mBluetoothFragment = BluetoothFragment.newInstance(sourceType);
                }
                mTabHost.addTab(spec, mBluetoothFragment.getClass(), mBluetoothFragment.getArguments());
            }
        }

        if (1 == mSupportLongRange) {
            if (mRemoteFragment == null) {
                mRemoteFragment = RemoteFragment.newInstance();
            }
            TabHost.TabSpec spec = mTabHost.newTabSpec("远程").setIndicator(
                    getView(R.drawable.access_control_selector_remote, "远程"));
            mTabHost.addTab(spec, mRemoteFragment.getClass(), null);
        }

        if (1 == mSupportFace) {
            if (mFaceFragment == null) {
                mFaceFragment = FaceFragment.newInstance();
            }
            TabHost.TabSpec spec = mTabHost.newTabSpec("人脸识别").setIndicator(
                    getView(R.drawable.access_control_selector_face, "人脸识别"));
            mTabHost.addTab(spec, mFaceFragment.getClass(), null);
        }

        mTabHost.setOnTabChangedListener((tabId) -> {
            setTitle(tabId);
        });
    }

    private void parseArguments() {
        // Extras are optional; without them, sourceType and curShowType keep 0.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            sourceType = bundle.getInt(EXTRA_SOURCE, 0);
            curShowType = bundle.getInt(EXTRA_CUR_SHOW_TYPE, 0);
        }
        // 读取缓存的门禁能力配置
        AccessCapability capability = CacheAccessControl.loadAccessCapapility(this);
        // With no cached capability every flag stays 0, so initView adds no tabs and
        // onCreateOptionsMenu falls through to the superclass.
        if (capability != null) {
            mSupportBt = capability.getIsSupportSmart();
            mSupportQr = capability.getIsSupportQR();
            mShowMyKey = capability.getIsShowMyKey();
            mHighlight = capability.getIsHighlight();
            mSupportLongRange = capability.getIsSupportLongRange();
            mSupportFace = capability.getIsSupportFace();
            mSupportCode = capability.getIsSupportCode();
            mAppId = capability.getAppId();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 1 restarts the Bluetooth scan. No BluetoothFragment is shown in Wanglong
            // mode or when Bluetooth is off, and then the result is dropped.
            if (requestCode == 1) {
                // Only fragments held directly by the activity's support manager are checked, not
                // children nested inside them.
                for (Object f : getSupportFragmentManager().getFragments()) {
                    if (f instanceof BluetoothFragment) {
                        ((BluetoothFragment) f).checkScan(false, true);
                    }
                }
            }
        }
    }


    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Both ids come from the menus inflated in onCreateOptionsMenu; returning true marks the
        // item as handled.
        if (item.getItemId() == R.id.menu_action_mykey) {
            MykeyActivity.actionActivity(this, 0);
            return true;
        }
        if (item.getItemId() == R.id.menu_action_setting) {
            AccessControlSettingActivity1.actionActivity(this);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu depends on (mSupportBt, mShowMyKey): (0,1) inflates the my-key menu, (1,0) the
        // setting menu and (1,1) menu_accesscontrol_main. (0,0) or any other value, for example a
        // cached flag of 2, leaves only the superclass menu.
        if (mSupportBt == 0 && mShowMyKey == 1) {
            getMenuInflater().inflate(R.menu.menu_accesscontrol_main_mykey, menu);
            return true;
        }
        if (mSupportBt == 1 && mShowMyKey == 0) {
            getMenuInflater().inflate(R.menu.menu_accesscontrol_main_setting, menu);
            return true;
        }
        if (mSupportBt == 1 && mShowMyKey == 1) {
            getMenuInflater().inflate(R.menu.menu_accesscontrol_main, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // This must mirror dshTiKong, because unregisterReceiver throws IllegalArgumentException
        // for a receiver that was never registered, so the same flag guards both.
        if (TaltevoApp.getBaseConfig().isAclinkWanglong()) {
            WanglongController.instance().destroy();
            this.unregisterReceiver(btStateBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Finishing and relaunching with the new intent rebuilds the screen, since the extras,
        // capability flags and tabs are read only in onCreate.
        super.onNewIntent(intent);
        finish();
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoHuti is enabled only while the activity is in the foreground, and onPause turns it
        // off again.
        if (TaltevoApp.getBaseConfig().isAclinkWanglong()) {
            WanglongController.instance().setAutoHuti(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (TaltevoApp.getBaseConfig().isAclinkWanglong()) {
            WanglongController.instance().setAutoHuti(false);
        }
    }
}
