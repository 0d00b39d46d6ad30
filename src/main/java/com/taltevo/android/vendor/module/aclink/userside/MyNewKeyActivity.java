/*
 * Shows the user's access-control entries in a paged list, but only after a Bluetooth support,
 * Bluetooth power and location check passes. requestPermission runs once at the end of onCreate.
 * The enable-Bluetooth result, the permission grant, the swipe gesture, the UiProgress retry
 * callbacks and UpdateEvent all share one step: check connectivity, then call refresh. refresh
 * loads the first page, and the adapter's load-more listener fetches later pages using
 * mNextPageAnchor. Both paths change the shared mAclinkModels list in place and then notify the
 * adapter, while UiProgress covers the screen with loading, empty, error or no-network states.
 */
package com.taltevo.android.vendor.module.aclink.userside;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.ui.password.PasswordDetailActivity;
import com.taltevo.android.vendor.module.aclink.userside.adapter.MyNewKeyAdapter;
import com.taltevo.android.vendor.module.aclink.userside.event.UpdateEvent;
import com.taltevo.android.vendor.module.aclink.userside.model.AclinkModel;
import com.taltevo.android.vendor.module.aclink.userside.util.AclinkController;
import com.taltevo.android.vendor.module.aclink.viewmodel.AclinkModelViewModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新的门禁列表页
 */
public class MyNewKeyActivity extends BaseFragmentActivity implements UiProgress.Callback, PermissionUtils.PermissionListener {

    /**
     * Request code that onActivityResult matches to handle the system enable-Bluetooth dialog; the
     * location permission request uses the separate permission-result channel.
     */
    public static final int REQUEST_ENABLE_BT = 1;

    public SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView mRecyclerView;
    /**
     * Created in onCreate before requestPermission runs, because every load and error path below
     * writes its state here.
     */
    public UiProgress mUiProgress;
    public MyNewKeyAdapter mAdapter;

    /**
     * The same list instance is given to the adapter's constructor, so clearing or appending here
     * changes what the adapter shows; that is why each change is followed by a notify call.
     */
    public List<AclinkModel> mAclinkModels = new ArrayList<>();
    /**
     * Null means the next request starts at the first page; only a non-null anchor from a response
     * replaces it.
     */
    public Long mNextPageAnchor;

    /**
     * The appId extra is read back only by the settings menu item, which falls back to 0 when it
     * is absent.
     */
    public static void actionActivity(Context context, long appId){
        Intent intent = new Intent(context, MyNewKeyActivity.class);
        intent.putExtra("appId", appId);
        context.startActivity(intent);
    }

    private void refresh() {
        mUiProgress.loading();
        mNextPageAnchor = null;
        mAclinkModels.clear();
        mAdapter.notifyDataSetChanged();
        AclinkModelViewModel aclinkModelViewModel = ViewModelProviders.of(this).get(AclinkModelViewModel.class);
        // The anchor and list are cleared before the request, and the list again when the first
        // page comes, so the first page replaces the old rows (also those of an overlapping
        // reload). This path sorts the whole list, but the load-more path appends pages unsorted.
        aclinkModelViewModel.getObservableAclinkModels(this, mNextPageAnchor).observe(this, key -> {
            // On failure, the full-screen error page is shown only when the adapter holds no
            // items; otherwise the old rows stay visible and only a toast appears.
            if (key.errCode != 200){
                if (mAdapter.getItemCount() == 0){
                    mUiProgress.error("数据加载失败");
                }else {
                    ToastManager.show(this, "无法加载，请重试");
                }
                return;
            }
            // An empty page adds nothing, so the list stays as cleared at the start of refresh and
            // the empty state is shown below.
            if (CollectionUtils.isNotEmpty(key.aclinkModels)){
                mAclinkModels.clear();
                mAclinkModels.addAll(key.aclinkModels);
                Collections.sort(mAclinkModels);
                mAdapter.setNewData(mAclinkModels);
            }

            // 加载空白页
            if (mAdapter.getItemCount() == 0){
                mUiProgress.loadingSuccessButEmpty();
            }else {
                mUiProgress.loadingSuccess();
            }

            // A non-null anchor is kept for the next load-more call and loadMoreComplete lets the
            // adapter trigger again; a null anchor calls loadMoreEnd so no further pages are
            // requested.
            Long nextPageAnchor = key.nextPageAnchor;
            if (nextPageAnchor != null){
                mNextPageAnchor = nextPageAnchor;
                mAdapter.loadMoreComplete();
            }else {
                mAdapter.loadMoreEnd();
            }
        });
    }

    /**
     * The controller reports three flags, and they are checked in order, so only the first failing
     * condition is handled; the list loads only when all three pass. If a dialog is dismissed, the
     * loading state set in onCreate stays.
     */
    private void requestPermission(){
        AclinkController.instance().checkBluetoothStatus(this, (bleSupported, bleEnable, locationEnabled) -> {
            if (!bleSupported) {
                // Unsupported BLE is final here: an error page with the Bluetooth icon is shown
                // and no load is attempted.
                mUiProgress.error(R.drawable.entrance_guard_bluetooth_off_icon, "不支持BLE", "");
            }else if(!bleEnable) {
                new AlertDialog.Builder(this)
                        .setTitle("蓝牙未开启")
                        .setMessage("您需要打开蓝牙来搜索附近门禁")
                        .setPositiveButton(R.string.known, (dialogInterface, i) -> {
                            // The outcome of the system enable-Bluetooth request comes back in
                            // onActivityResult with REQUEST_ENABLE_BT.
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        }).create().show();
            }else if(!locationEnabled) {
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("使用蓝牙门禁需要在设置中开启本应用的定位权限")
                        .setPositiveButton(R.string.confirm, (dialogInterface, i) -> PermissionUtils.requestPermissions(MyNewKeyActivity.this, PermissionUtils.PERMISSION_LOCATION, 1)).create().show();
            } else {
                if (!TaltevoApp.getNetHelper().isConnected()) {
                    mUiProgress.networkNo();
                } else {
                    refresh();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted enable-Bluetooth request loads here; a declined one leaves the screen
        // as it was. This path loads without repeating the location check.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ENABLE_BT) {
                if (!TaltevoApp.getNetHelper().isConnected()) {
                    mUiProgress.networkNo();
                } else {
                    refresh();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_my_key);
        ImmersionBar.with(this)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true)
                .autoStatusBarDarkModeEnable(true)
                .init();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }

        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        // The app bar height is the status bar plus the action bar plus 30dp; for example, with a
        // 72px status bar, a 168px action bar and a density of 3 (30dp = 90px), it is 330px.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ImmersionBar.getStatusBarHeight(this) + ImmersionBar.getActionBarHeight(this) + DensityUtils.dp2px(this, 30.0F));
        appBarLayout.setLayoutParams(layoutParams);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> {
            // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0); any
            // negative offset means it is partly collapsed, so a downward drag scrolls the bar
            // back instead of refreshing.
            if (verticalOffset >= 0) {
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                mSwipeRefreshLayout.setEnabled(false);
            }
        });

        // EventBus throws if an object registers twice, so registration is guarded; it is needed
        // for onUpdateEvent to receive events.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        CoordinatorLayout coordinatorLayout = findViewById(R.id.main_content);
        mUiProgress = new UiProgress(this, 0, this);
        mUiProgress.attach((ViewGroup) findViewById(android.R.id.content), coordinatorLayout);
        mUiProgress.loading();

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        mSwipeRefreshLayout.setNestedScrollingEnabled(true);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (!TaltevoApp.getNetHelper().isConnected()) {
                mUiProgress.networkNo();
            } else {
                refresh();
            }
            // The swipe spinner is hidden at once; refresh shows its own UiProgress loading state
            // instead.
            mSwipeRefreshLayout.setRefreshing(false);
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.ac_divider_transparent));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new MyNewKeyAdapter(mAclinkModels);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        // The card style depends on position modulo 4; for example, position 5 gives 5 % 4 = 1, so
        // the green gradient and the #E0C088 button color are used.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            int bgGradient = R.drawable.shape_bg_top_rectangle_gradient_blackish_green;
            int btnColor = Color.parseColor("#5CD9D9");
            switch (position %4 ){
                case 0:
                    bgGradient = R.drawable.ac_bg_blue_gradient;
                    btnColor = Color.parseColor("#5CD9D9");
                    break;
                case 1:
                    bgGradient = R.drawable.ac_bg_green_gradient;
                    btnColor = Color.parseColor("#E0C088");
                    break;
                case 2:
                    bgGradient = R.drawable.ac_bg_orange_gradient;
                    btnColor = Color.parseColor("#1BB7FF");
                    break;
                case 3:
                    bgGradient = R.drawable.ac_bg_black_gradient;
                    btnColor = Color.parseColor("#FF8B8B");
                    break;
            }
            // Only a position inside the current list opens a detail page.
            if (mAclinkModels != null && position >=0 && position < mAclinkModels.size()){
                AclinkModel model = mAclinkModels.get(position);
                // An entry without a new code opens the access detail page with the chosen style
                // and its BLE device; otherwise the password detail page gets the position and the
                // entry as JSON.
                if (TextUtils.isEmpty(model.getDto().getNewCode())){
                    AccessControlDetailsActivity.actionActivity(this, GsonHelper.toJson(model.getDto()), bgGradient, btnColor, model.getBleDevice());
                }else {
                    PasswordDetailActivity.actionActivity(this, position, GsonHelper.toJson(model.getDto()));
                }
            }
        });
        mAdapter.setOnLoadMoreListener(()->{
            AclinkModelViewModel aclinkModelViewModel = ViewModelProviders.of(this).get(AclinkModelViewModel.class);
            // Each extra page is requested with the anchor saved by the previous response, either
            // from refresh or from an earlier load-more.
            aclinkModelViewModel.getObservableAclinkModels(this, mNextPageAnchor).observe(this, key -> {
                if (key.errCode != 200){
                    if (mAdapter.getItemCount() == 0){
                        mUiProgress.error("数据加载失败");
                    }else {
                        ToastManager.show(this, "无法加载，请重试");
                        // loadMoreFail puts the adapter's footer into its failed state while the
                        // already loaded rows are kept.
                        mAdapter.loadMoreFail();
                    }
                    return;
                }
                if (CollectionUtils.isNotEmpty(key.aclinkModels)){
                    mAclinkModels.addAll(key.aclinkModels);
                    // The insert starts where the new page begins; for example, with 10 rows plus
                    // a page of 5, the size is 15, so rows 10 to 14 are announced.
                    mAdapter.notifyItemRangeInserted(mAclinkModels.size() - key.aclinkModels.size(), key.aclinkModels.size());
                }
                Long nextPageAnchor = key.nextPageAnchor;
                if (nextPageAnchor != null){
                    mNextPageAnchor = nextPageAnchor;
                    mAdapter.loadMoreComplete();
                }else {
                    mAdapter.loadMoreEnd();
                }
            });
        }, mRecyclerView);

        // 权限申请
        requestPermission();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.aclink_menu_my_keys, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared controller singleton and stops event delivery so no refresh runs on
        // a destroyed screen.
        AclinkController.instance().destroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_action_search) {
            SearchKeyActivity.actionActivity(this);
            return true;
        } else if (itemId == R.id.menu_action_setting) {
            AclinkModelViewModel aclinkModelViewModel = ViewModelProviders.of(this).get(AclinkModelViewModel.class);
            // The settings page starts each time the observed models emit, and it receives the
            // door list as JSON together with the appId extra.
            aclinkModelViewModel.getObservableModels().observe(this, key -> AccessControlSettingActivity.actionActivity(this, GsonHelper.toJson(key.doorAuthLiteDTOs), this.getIntent().getLongExtra("appId", 0L)));
            return true;
        }
        return super.onOptionsItemMildSelected(item);

    }

    /**
     * Nothing happens from the empty-state action.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // Error retry repeats the connectivity check and reloads from the first page without
        // running the Bluetooth checks again.
        if (!TaltevoApp.getNetHelper().isConnected()) {
            mUiProgress.networkNo();
        } else {
            refresh();
        }
    }

    @Override
    public void todoAfterNetworkBlocked() {
        if (!TaltevoApp.getNetHelper().isConnected()) {
            mUiProgress.networkNo();
        } else {
            refresh();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Only request code 1, the location request made in requestPermission, leads to a load.
        if (requestCode == 1) {
            if (!TaltevoApp.getNetHelper().isConnected()) {
                mUiProgress.networkNo();
            } else {
                refresh();
            }
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // A denied permission leads to PermissionUtils' dialog, titled with the app name, for the
        // same request code.
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When PermissionUtils consumes the result, it reports through onPermissionGranted or
        // onPermissionDenied, and the default handling is skipped.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)){
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Delivered on the main thread because refresh touches views; any non-null UpdateEvent reloads
     * the whole list from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateEvent event){
        if (event != null){
            if (!TaltevoApp.getNetHelper().isConnected()) {
                mUiProgress.networkNo();
            } else {
                refresh();
            }
        }
    }
}
