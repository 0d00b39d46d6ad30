/*
 * Hosts the access-control screen as four tabs, one per door-opening method (QR, Bluetooth,
 * remote, face), each backed by a fragment. onCreate reads the launch extras and a cached
 * capability record through parseArguments, then builds each tab from the same index in the three
 * parallel static arrays. The capability flags kept in fields decide which options menu
 * onCreateOptionsMenu inflates, and those menu items open the key list or settings screens.
 * Switching tabs puts the tab's label into the action bar title, because each tab's tag is its
 * label text.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.model.AccessCapability;
import com.taltevo.android.vendor.module.aclink.customization.ui.bluetooth.BluetoothFragment;
import com.taltevo.android.vendor.module.aclink.customization.ui.face.FaceFragment;
import com.taltevo.android.vendor.module.aclink.customization.ui.qr.QRFragment;
import com.taltevo.android.vendor.module.aclink.customization.ui.remote.RemoteFragment;
import com.taltevo.android.vendor.module.aclink.customization.utils.CacheAccessControl;
import com.taltevo.android.vendor.module.aclink.customization.view.LazyLoadFragmentTabHost;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 门禁主界面：TabHost
 */
public final class HomeActivity extends BaseFragmentActivity implements TabHost.OnTabChangeListener {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Labels also serve as the tab tags passed to newTabSpec, so they are the strings onTabChanged
     * receives and shows as the title. Index i here must match index i in fragmentArray and
     * imageResource. onCreate loops over this array's length, so the other two must be at least as
     * long.
     */
    public static final String[] TABS_TEXT = {"扫码开门", "蓝牙开门", "远程开门", "人脸开门"};

    public static final Class<?>[] fragmentArray = {QRFragment.class, BluetoothFragment.class, RemoteFragment.class, FaceFragment.class};

    public static final int[] imageResource = {R.drawable.access_control_selector_scan_qr, R.drawable.access_control_selector_bluetooth, R.drawable.access_control_selector_remote, R.drawable.access_control_selector_face};

    public LazyLoadFragmentTabHost mTabHost;

    /**
     * sourceType and curShowType come from the intentSource and curShowType extras and default to
     * 0.
     */
    public int sourceType;

    /**
     * Capability flags are copied from the cached AccessCapability and stay 0 when nothing is
     * cached. Within this class only mSupportBt and mShowMyKey are read, by onCreateOptionsMenu.
     */
    public int mSupportBt;

    public int mSupportQr;

    public int mShowMyKey;

    public int mHighlight;

    public int mSupportLongRange;

    public int mSupportFace;

    public int curShowType;

    /**
     * Inflates one tab indicator and fills its icon and label from the same index. For example,
     * index 2 gives the remote selector drawable with the label 远程开门.
     */
    private final View getView(int index) {
        View view = View.inflate(this, R.layout.aclink_tabcontent, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        TextView textView = (TextView) view.findViewById(R.id.text);
        imageView.setImageResource(imageResource[index]);
        Intrinsics.checkNotNullExpressionValue(textView, "textView");
        textView.setText(TABS_TEXT[index]);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    /**
     * Extras are read only when a bundle is present, but the capability is loaded from cache
     * either way. A null capability leaves every flag at its current value, which is 0 on a fresh
     * activity.
     */
    private final void parseArguments() {
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        Bundle bundle = intent.getExtras();
        AccessCapability capability;
        if (bundle != null) {
            this.sourceType = bundle.getInt("intentSource", 0);
            this.curShowType = bundle.getInt("curShowType", 0);
        }

        capability = CacheAccessControl.loadAccessCapapility(this);
        if (capability != null) {
            this.mSupportBt = capability.getIsSupportSmart();
            this.mSupportQr = capability.getIsSupportQR();
            this.mShowMyKey = capability.getIsShowMyKey();
            this.mHighlight = capability.getIsHighlight();
            this.mSupportLongRange = capability.getIsSupportLongRange();
            this.mSupportFace = capability.getIsSupportFace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_monitor_activity);

        ImmersionBar immersionBar = ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(android.R.color.white)
                .autoStatusBarDarkModeEnable(true);
        immersionBar.init();

        parseArguments();

        mTabHost = findViewById(android.R.id.tabhost);
        // Intrinsics.throwNpe turns a missing tabhost view into a NullPointerException right here,
        // rather than a failure inside setup. The repeated checks below do the same before each
        // use.
        if (mTabHost == null) {
            Intrinsics.throwNpe();
        }

        // setup receives the fragment manager and the container id that tab fragments are placed
        // in, and it runs before any tab is added.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (int i = 0; i < TABS_TEXT.length; ++i) {
            if (mTabHost == null) {
                Intrinsics.throwNpe();
            }

            TabHost.TabSpec spec = mTabHost.newTabSpec(TABS_TEXT[i]).setIndicator(getView(i));
            if (mTabHost == null) {
                Intrinsics.throwNpe();
            }

            Class<?> fragmentClass = fragmentArray[i];
            Bundle args = null;
            // Because args is null, each tab's fragment gets no arguments from this activity.
            mTabHost.addTab(spec, fragmentClass, args);
        }

        if (mTabHost == null) {
            Intrinsics.throwNpe();
        }

        TabWidget tabwidget = mTabHost.getTabWidget();
        Intrinsics.checkNotNullExpressionValue(tabwidget, "mTabHost!!.tabWidget");
        // 0 is LinearLayout's SHOW_DIVIDER_NONE, so no separators are drawn between tab
        // indicators.
        tabwidget.setShowDividers(0);
        if (mTabHost == null) {
            Intrinsics.throwNpe();
        }

        // The listener is registered after all tabs exist; from then on every tab switch calls
        // onTabChanged.
        mTabHost.setOnTabChangedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is chosen by the flag pair (Bluetooth, my-key). 0/1 gives the my-key menu, 1/0
        // the settings menu and 1/1 the combined menu. Any other pair, such as 0/0 or a value
        // outside 0 and 1, falls through to the base menu.
        if (this.mSupportBt == 0 && this.mShowMyKey == 1) {
            getMenuInflater().inflate(R.menu.menu_accesscontrol_main_mykey, menu);
            return true;
        } else if (this.mSupportBt == 1 && this.mShowMyKey == 0) {
            getMenuInflater().inflate(R.menu.menu_accesscontrol_main_setting, menu);
            return true;
        } else if (this.mSupportBt == 1 && this.mShowMyKey == 1) {
            getMenuInflater().inflate(R.menu.menu_accesscontrol_main, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        // Drops the tab host reference so the destroyed activity no longer holds that view.
        mTabHost = (LazyLoadFragmentTabHost) null;
    }

    public boolean onOptionsItemMildSelected(MenuItem item) {
        // A null item yields a null id, which matches neither menu id and goes to the base
        // handler. The my-key item opens MykeyActivity with argument 0, and the setting item opens
        // AccessControlSettingActivity1.
        Integer id = item != null ? item.getItemId() : null;
        int menuId = R.id.menu_action_mykey;
        if (id != null && id.intValue() == menuId) {
            MykeyActivity.actionActivity(this, 0);
            return true;
        } else {
            menuId = R.id.menu_action_setting;
            if (id != null && id.intValue() == menuId) {
                AccessControlSettingActivity1.actionActivity(this);
                return true;
            } else {
                return super.onOptionsItemMildSelected(item);
            }
        }
    }

    public void onTabChanged(String tabId) {
        // tabId is the label that was given to newTabSpec. For example, switching to the second
        // tab sets the title to 蓝牙开门.
        this.getBaseActionBar().setTitle(tabId);
    }

    public static final class Companion {

        /**
         * Starts this activity with the title under displayName and the two ints under the keys
         * parseArguments reads. checkNotNullParameter throws if context or the title is null.
         */
        public final void actionActivity(Context context, String actionBarTitle, int sourceType, int curShowType) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(actionBarTitle, "actionBarTitle");
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("displayName", actionBarTitle);
            intent.putExtra("intentSource", sourceType);
            intent.putExtra("curShowType", curShowType);
            context.startActivity(intent);
        }

        /**
         * These getters return the static arrays themselves, not copies, so changing an element
         * changes what later tabs are built from.
         */
        public final Class<?>[] getFragmentArray() {
            return HomeActivity.fragmentArray;
        }

        public final int[] getImageResource() {
            return HomeActivity.imageResource;
        }

        public final String[] getTABS_TEXT() {
            return HomeActivity.TABS_TEXT;
        }

        public Companion() {
        }

        /**
         * This marker constructor builds the static Companion instance and simply delegates to the
         * no-arg constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
