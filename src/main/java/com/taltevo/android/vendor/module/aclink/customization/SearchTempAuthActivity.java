/*
 * Lets the user search temporary door-authorization records by keyword and shows them as a paged
 * list. A submitted search clears the rows and the anchor, puts UiProgress into its loading view
 * and calls loadData. loadData asks TempAuthRecordViewModel for a page and hands each emission to
 * handle, then to onRequestComplete, which appends DoorAuthDTO rows and saves the next page
 * anchor. Load-more calls loadData again with the stored keyword and anchor, so mKeyword,
 * mDoorAuthDTOS and mNextPageAnchor carry the search between calls. A network-blocked retry from
 * UiProgress restarts from the first page.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.aclink.rest.aclink.DoorAuthDTO;
import com.taltevo.aclink.rest.aclink.ListAuthHistoryRestResponse;
import com.taltevo.aclink.rest.aclink.ListDoorAuthResponse;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NavigatorSearchView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.android.vendor.module.aclink.Status;
import com.taltevo.android.vendor.module.aclink.customization.adapter.TempAuthRecordAdapter;
import com.taltevo.android.vendor.module.aclink.customization.viewmodel.TempAuthRecordViewModel;
import com.taltevo.rest.RestResponseBase;
import com.gyf.immersionbar.ImmersionBar;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 搜索临时授权记录
 */
public class SearchTempAuthActivity extends BaseFragmentActivity implements UiProgress.Callback {
    public static final String TAG = SearchTempAuthActivity.class.getSimpleName();
    public NavigatorSearchView searchView;
    public UiProgress mUiProgress;
    public RecyclerView mRecyclerView;
    public TempAuthRecordAdapter mAdapter;
    /**
     * Starts empty. It is set only by a non-blank search and is then reused for every later page
     * and for retries.
     */
    public String mKeyword = "";
    /**
     * The adapter holds this same list, so it is cleared and appended in place, followed by
     * matching notify calls.
     */
    public List<DoorAuthDTO> mDoorAuthDTOS = new ArrayList<>();
    /**
     * Null requests the first page. After each response it holds the server's anchor, and null
     * afterwards means no further pages.
     */
    public Long mNextPageAnchor;
    public TempAuthRecordViewModel mViewModel;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, SearchTempAuthActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shares its layout with the open-door search, which supplies the recycler_view and
        // root_container ids used below.
        setContentView(R.layout.aclink_activity_search_temp_auth);
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();

        initView();
    }

    private void initView() {
        // Runs before mRecyclerView is looked up. The search listener touches mAdapter and
        // mUiProgress only when a search fires, by which time initView has finished.
        initSearchBar();

        mRecyclerView = findViewById(R.id.recycler_view);
        // Must follow the findViewById above, because UiProgress attaches to mRecyclerView as the
        // content it covers.
        initTipView();

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(SearchTempAuthActivity.this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(SearchTempAuthActivity.this, R.drawable.layer_list_divider_with_margin_xl_e0e0e0));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(SearchTempAuthActivity.this));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new TempAuthRecordAdapter(mDoorAuthDTOS);
        // Binding lets the adapter manage the load-more footer on this RecyclerView.
        mAdapter.bindToRecyclerView(mRecyclerView);
        // 不足一页时不显示加载更多
        mAdapter.disableLoadMoreIfNotFullPage();
        // Load-more pages reuse the stored keyword; the anchor saved by the last response picks
        // the page.
        mAdapter.setOnLoadMoreListener(() -> {
            loadData(mKeyword);
        }, mRecyclerView);
        // Pressing on the list hides the keyboard. Returning false keeps normal scrolling and item
        // handling.
        mRecyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return false;
        });
    }

    /**
     * 配置加载进度
     */
    private void initTipView() {
        mUiProgress = new UiProgress(this, this);
        mUiProgress.attach((ViewGroup) findViewById(R.id.root_container), mRecyclerView);
    }

    private void initSearchBar() {
        searchView = new NavigatorSearchView(this);
        // A light grey tint, applied with MULTIPLY to the search view.
        int themeColor = 0xFFC8C7CC;
        searchView.setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);
        searchView.setQueryHint("请输入关键字");
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // This runs from onCreate while mKeyword is still empty, so no text is prefilled at that
        // point.
        if (!Utils.isNullString(mKeyword)) {
            searchView.setInputText(mKeyword);
            searchView.setSelection(mKeyword.length());
        }
        // Only the IME search action is handled. A blank trimmed keyword shows a toast and returns
        // false; a valid one starts a fresh search and returns true.
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) searchView
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String keyword = searchView.getInputText().toString().trim();
                if (Utils.isNullString(keyword)) {
                    ToastManager.showToastShort(this, "请填写门禁名称/所属企业/所属项目");
                } else {
                    // Clearing the rows and the anchor makes the new keyword load from page one.
                    // loading() shows the progress view until handle reports a result.
                    mKeyword = keyword;
                    mDoorAuthDTOS.clear();
                    mAdapter.notifyDataSetChanged();
                    mNextPageAnchor = null;
                    mUiProgress.loading();
                    loadData(mKeyword);

                    return true;
                }
            }
            return false;
        });
        //返回按钮
        searchView.setButtonOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                SearchTempAuthActivity.this.finish();
            }
        });

        // The search view is installed as the action-bar content only when an action bar exists.
        if (getBaseActionBar() != null) {
            getBaseActionBar().setCustomView(searchView);
            getBaseActionBar().setShowDivide(true);
        }
    }

    private void loadData(String keyword) {
        // Without a connection, no request is sent and the no-network view is shown.
        if (TaltevoApp.getNetHelper().isConnected()) {
            mViewModel = ViewModelProviders.of(this).get(TempAuthRecordViewModel.class);
            // Observed with this activity as lifecycle owner, so results arrive only while it is
            // active.
            mViewModel.getObservableDoorAuthDTOs(this, keyword, null, mNextPageAnchor)
                    .observe(this, this::handle);
        } else {
            mUiProgress.networkNo();
        }
    }


    private void handle(Resource<RestResponseBase> resource) {
        // LOADING emissions are skipped, and SUCCESS with null data is ignored. QUIT shows
        // no-network or blocked-network depending on the current connectivity.
        if (resource != null && resource.getStatus() != Status.LOADING) {
            if (resource.getStatus() == Status.SUCCESS) {
                if (resource.getData() != null) {
                    onRequestComplete(resource.getData());
                }
            } else if (resource.getStatus() == Status.ERROR) {
                mUiProgress.error("数据加载失败");
            } else if (resource.getStatus() == Status.QUIT) {
                if (!TaltevoApp.getNetHelper().isConnected()) {
                    mUiProgress.networkNo();
                } else {
                    mUiProgress.networkblocked();
                }
            }
        }
    }

    private void onRequestComplete(RestResponseBase response) {
        // A non-200 code on an empty list shows the error view. With rows already shown, the user
        // gets a toast and a failed load-more footer instead.
        if (response.getErrorCode() != HttpURLConnection.HTTP_OK) {
            if (mAdapter.getItemCount() == 0) {
                mUiProgress.error("数据加载失败");
            } else {
                ToastManager.show(this, "无法加载，请重试");
                mAdapter.loadMoreFail();
            }
            return;
        }
        ListAuthHistoryRestResponse orderResponse = (ListAuthHistoryRestResponse) response;
        ListDoorAuthResponse data = orderResponse.getResponse();
        if (data != null) {
            List<DoorAuthDTO> dtos = data.getDtos();
            if (CollectionUtils.isNotEmpty(dtos)) {
                mDoorAuthDTOS.addAll(dtos);
                // For example, 15 existing rows plus 5 new ones make 20, so notification starts at
                // position 20 − 5 = 15 for 5 items.
                mAdapter.notifyItemRangeInserted(mDoorAuthDTOS.size() - dtos.size(), dtos.size());
            }

            // Empty only when this was the first page and nothing was loaded; the anchor still has
            // its pre-response value here.
            if (mNextPageAnchor == null && mAdapter.getItemCount() == 0) {
                mUiProgress.loadingSuccessButEmpty("没有找到相关结果");
            } else {
                mUiProgress.loadingSuccess();
            }

            // The new anchor decides paging: null calls loadMoreEnd to stop, and any value calls
            // loadMoreComplete to allow the next page.
            mNextPageAnchor = data.getNextPageAnchor();
            if (mNextPageAnchor != null) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mDoorAuthDTOS.clear();
        mAdapter.notifyDataSetChanged();
        mNextPageAnchor = null;
        mUiProgress.loading();
        loadData(mKeyword);
    }

    /**
     * The empty and error retry callbacks take no action.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }
}
