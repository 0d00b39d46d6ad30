/*
 * Lists the user's door keys in a pull-to-refresh list that loads further pages as the user
 * scrolls to the bottom, and opens a detail or authorization screen for a chosen key. The launch
 * intent's type picks one of two requests, the general key list or face-recognition keys, and
 * every load path (first load, refresh, scroll, retry) branches on mCurType the same way. Both
 * loaders share mPageAnchor and dataList: a null anchor fetches the first page, and the response's
 * next anchor, or null at the end, is stored for the next call. The LoadingFooter state gates
 * scroll loads, and UiProgress shows loading, empty, error or offline states over the list.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.aclink.rest.aclink.AesUserKeyDTO;
import com.taltevo.aclink.rest.aclink.ListAdminAesUserKeyCommand;
import com.taltevo.aclink.rest.aclink.ListAdminAesUserKeyRequest;
import com.taltevo.aclink.rest.aclink.ListAdminAesUserKeyRestResponse;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionKeyByUserCommand;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionKeyByUserRequest;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionKeyByUserRestResponse;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.adapter.AvailablekeyAdapter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

/**
 * Acts as its own scroll listener for paging and as the UiProgress callback for retries.
 */
public class MykeyActivity extends BaseFragmentActivity implements AbsListView.OnScrollListener, UiProgress.Callback {
    public static final String TAG = MykeyActivity.class.getSimpleName();
    public static final String EXTRA_TYPE = "type";
    public static final int TYPE_ALL = 0;//全部钥匙
    public static final int TYPE_FACE = 1;//人脸钥匙
    /**
     * Set once from the intent in parseArguments; TYPE_ALL selects loadAllData and any other value
     * selects loadFaceData.
     */
    public int mCurType;


    public SwipeRefreshLayout mSwipeRefreshLayout;
    public ListView listView;
    public LoadingFooter loadingFooter;
    /**
     * True from a touch scroll until the list comes to rest, so onScroll loads more only after the
     * user has dragged the list, not when onScroll fires without a drag.
     */
    public boolean isUserOperation = false;
    public FrameLayout mTopLayout;
    public AvailablekeyAdapter keyAdapter;

    public UiProgress mUiProgress;
    /**
     * Anchor of the next page to request; null asks for the first page, and after a response null
     * also means no more pages.
     */
    public Long mPageAnchor = null;
    /**
     * Rows handed to the adapter; the loaders clear or append to it and then notify the adapter.
     */
    public ArrayList<AesUserKeyDTO> dataList = new ArrayList();

    /**
     * Starts the screen; pass TYPE_ALL or TYPE_FACE as type, and a missing extra falls back to
     * TYPE_ALL in parseArguments.
     */
    public static void actionActivity(Context context,int type) {
        Intent intent = new Intent(context, MykeyActivity.class);
        intent.putExtra(EXTRA_TYPE,type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_accesscontrol_mykey);
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();
        parseArguments();
        initView();
        // mUiProgress is attached and set to loading in initView, so initView must run before the
        // first request.
        if (mCurType == TYPE_ALL){
            loadAllData();
        }else {
            loadFaceData();
        }


    }

    private void parseArguments() {
        mCurType = getIntent().getIntExtra(EXTRA_TYPE,TYPE_ALL);
    }

    private void initView() {
        mSwipeRefreshLayout = this.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        listView = findViewById(R.id.listView);
        loadingFooter = new LoadingFooter(this);
        // The footer is added as not selectable so taps on it don't reach the item listener; it
        // still counts in the totalItemCount that onScroll sees.
        listView.addFooterView(loadingFooter.getView(), null, false);
        listView.setOnScrollListener(this);
        this.keyAdapter = new AvailablekeyAdapter(this, this.dataList);
        this.listView.setAdapter(this.keyAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // A refresh starts again from the first page, with the later pages loadable again.
            mPageAnchor = null;
            loadingFooter.setState(LoadingFooter.State.Idle);
            if (mCurType == TYPE_ALL){
                loadAllData();
            }else {
                loadFaceData();
            }
        });
        mTopLayout = findViewById(R.id.top_layout);
        // UiProgress overlays its status views in mTopLayout in place of the refresh layout, and
        // calls this activity back for retries.
        mUiProgress = new UiProgress(this,this);
        mUiProgress.attach(mTopLayout,mSwipeRefreshLayout);
        mUiProgress.loading();

        this.listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position,long id) {
                AesUserKeyDTO keyDTO = (AesUserKeyDTO) parent.getItemAtPosition(position);
                // Builds the unlock-method label from the key's rights: scan code/Bluetooth
                // always, plus remote and face opening when their flags equal 1, so a key with
                // both gets three parts.
                String type = "扫码/蓝牙";
                if (keyDTO.getRightRemote() != null && keyDTO.getRightRemote().byteValue() == 1){
                    type = type + "/远程";
                }

                if (keyDTO.getRightFaceOpen() != null && keyDTO.getRightFaceOpen().byteValue() == 1){
                    type = type + "/人脸开门";
                }

                int bg = R.drawable.shape_bg_gradient_dark;
                // Backgrounds cycle through four gradients by row position, e.g. position 5 gives
                // 5 % 4 = 1, the brown one; authorize uses the same mapping so a key keeps its
                // colour on both screens.
                switch (position%4){
                    case 0: bg = R.drawable.shape_bg_gradient_dark; break;
                    case 1: bg = R.drawable.shape_bg_gradient_brown; break;
                    case 2: bg = R.drawable.shape_bg_gradient_grey; break;
                    case 3: bg = R.drawable.shape_bg_gradient_blue; break;
                }
                ShowDeviceListActivity.actionActivity(MykeyActivity.this, keyDTO.getDoorName(), type, (byte) 0, 0L, keyDTO.getDoorId(), bg);

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_accesscontrol_mykey, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_record) {
            AuthorizerecordActivity.actionActivity(MykeyActivity.this);
            return true;
        } else {
            return super.onOptionsItemMildSelected(item);
        }
    }

    private void handleAuthorize(Context context, String userKeyId, long doorId, String doorName,int bg) {
        TempAuthorizeActivity.actionActivity(context, userKeyId, doorId, doorName,bg);
    }

    /**
     * Opens temporary authorization for the key at a dataList index; out-of-range indexes and null
     * entries are ignored.
     */
    public void authorize(int position) {
        if (dataList == null || position < 0 || position >= dataList.size()) {
            return;
        }
        AesUserKeyDTO keyDTO = dataList.get(position);
        if (null == keyDTO) {
            return ;
        }
        int bg = R.drawable.shape_bg_gradient_dark;
        switch (position%4){
            case 0: bg = R.drawable.shape_bg_gradient_dark; break;
            case 1: bg = R.drawable.shape_bg_gradient_brown; break;
            case 2: bg = R.drawable.shape_bg_gradient_grey; break;
            case 3: bg = R.drawable.shape_bg_gradient_blue; break;
        }

        // A null door id is sent as 0 and a null door name as a single space; the key's hardware
        // id goes as the user key id.
        handleAuthorize(this, keyDTO.getHardwareId(), null == keyDTO.getDoorId() ? 0 : keyDTO.getDoorId(), null == keyDTO.getDoorName() ? " " : keyDTO.getDoorName(),bg);
    }

    /**
     * Requests up to 100 keys from mPageAnchor. The callback reads cmd.pageAnchor, the anchor this
     * request was built with, so each reply decides clear or append by its own page even if
     * mPageAnchor has moved since.
     */
    public void loadAllData() {
        ListAdminAesUserKeyCommand cmd = new ListAdminAesUserKeyCommand();
        cmd.setPageAnchor(mPageAnchor);
        cmd.setPageSize(100);
        RestRequestBase request = new ListAdminAesUserKeyRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // A first page replaces the rows; a later page is added after them.
                if (cmd.pageAnchor == null) {
                    dataList.clear();
                }
                keyAdapter.notifyDataSetChanged();
                if (request != null && response != null) {
                    ListAdminAesUserKeyRestResponse resp = (ListAdminAesUserKeyRestResponse) response;
                    if (resp.getResponse() != null) {
                        // Top keys are added ahead of the ordinary keys within each page.
                        if (resp.getResponse().getTopKeys() != null) {
                            dataList.addAll(resp.getResponse().getTopKeys());
                        }
                        if (resp.getResponse().getAesUserKeys() != null) {
                            dataList.addAll(resp.getResponse().getAesUserKeys());
                        }
                        keyAdapter.notifyDataSetChanged();
                    }
                    // A missing body ends paging as if it were the last page, putting the footer
                    // in TheEnd so onScroll stops loading.
                    mPageAnchor = resp.getResponse() != null ? resp.getResponse().getNextPageAnchor() : null;
                    loadingFooter.setState(mPageAnchor == null ? LoadingFooter.State.TheEnd : LoadingFooter.State.Idle);
                    // The empty state is judged on the whole list after the merge, so an empty
                    // later page keeps earlier rows on screen.
                    if (keyAdapter.getCount() == 0) {
                        mUiProgress.loadingSuccessButEmpty("暂无可用钥匙");
                    } else {
                        mUiProgress.loadingSuccess();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                if (keyAdapter.getCount() == 0){
                    mUiProgress.error("数据加载失败");
                }
                loadingFooter.setState(LoadingFooter.State.Idle);
                mSwipeRefreshLayout.setRefreshing(false);
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    // When the request ends without a result, an offline device with no rows gets
                    // the no-network view; otherwise the loading view is dismissed.
                    case QUIT:
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (!TaltevoApp.getNetHelper().isConnected() && keyAdapter.getCount() == 0) {
                            mUiProgress.networkNo();
                            break;
                        }
                        mUiProgress.loadingSuccess();
                        break;
                    default:
                        break;
                }
            }
        });
        executeRequest(request.call());
    }

    /**
     * Retry from the error view reloads with the current mPageAnchor, which is still null if the
     * first page never arrived.
     */
    @Override
    public void todoAfterError() {
        if (mCurType == TYPE_ALL){
            loadAllData();
        }else {
            loadFaceData();
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {
        if (mCurType == TYPE_ALL){
            loadAllData();
        }else {
            loadFaceData();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // SCROLL_STATE_FLING falls to default and keeps the flag set, so a fling started by a drag
        // can still trigger paging until the list stops.
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            case SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isUserOperation) {
            return;
        }
        // Loading blocks a second request while one is in flight, and TheEnd blocks requests after
        // the last page.
        if (loadingFooter.getState() == LoadingFooter.State.Loading || loadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // Loads when the last row is visible and the list holds more than the footer: e.g. 100
        // keys plus the footer give totalItemCount 101, and first 92 with 9 visible reaches 101.
        // With only the footer, totalItemCount equals the header plus footer count and nothing
        // loads.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0 && totalItemCount != listView.getHeaderViewsCount() + listView.getFooterViewsCount() && keyAdapter.getCount() > 0) {
            // The state is set before the request so further onScroll calls return early at the
            // check above.
            loadingFooter.setState(LoadingFooter.State.Loading);
            if (mCurType == TYPE_ALL){
                loadAllData();
            }else {
                loadFaceData();
            }
        }
    }

    /**
     * Same paging and callback flow as loadAllData, but for face-recognition keys; this response
     * carries only the ordinary key list, with no top keys.
     */
    public void loadFaceData() {
        ListFacialRecognitionKeyByUserCommand cmd = new ListFacialRecognitionKeyByUserCommand();
        cmd.setPageAnchor(mPageAnchor);
        cmd.setPageSize(100);
        RestRequestBase request = new ListFacialRecognitionKeyByUserRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // A first page replaces the rows; a later page is added after them.
                if (cmd.pageAnchor == null) {
                    dataList.clear();
                }
                keyAdapter.notifyDataSetChanged();
                if (request != null && response != null) {
                    ListFacialRecognitionKeyByUserRestResponse resp = (ListFacialRecognitionKeyByUserRestResponse) response;
                    if (resp.getResponse() != null &&  resp.getResponse().getAesUserKeys() != null) {
                        dataList.addAll(resp.getResponse().getAesUserKeys());
                        keyAdapter.notifyDataSetChanged();
                    }
                    mPageAnchor = resp.getResponse() != null ? resp.getResponse().getNextPageAnchor() : null;
                    loadingFooter.setState(mPageAnchor == null ? LoadingFooter.State.TheEnd : LoadingFooter.State.Idle);
                    if (keyAdapter.getCount() == 0) {
                        mUiProgress.loadingSuccessButEmpty("暂无可用钥匙");
                    } else {
                        mUiProgress.loadingSuccess();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                if (keyAdapter.getCount() == 0){
                    mUiProgress.error("数据加载失败");
                }
                loadingFooter.setState(LoadingFooter.State.Idle);
                mSwipeRefreshLayout.setRefreshing(false);
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case QUIT:
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (!TaltevoApp.getNetHelper().isConnected() && keyAdapter.getCount() == 0) {
                            mUiProgress.networkNo();
                            break;
                        }
                        mUiProgress.loadingSuccess();
                        break;
                    default:
                        break;
                }
            }
        });
        executeRequest(request.call());
    }
}
