/*
 * Lets the user search open-door records by keyword and shows the matches as a paged list.
 * Submitting a search from the action-bar search view clears the list and the page anchor, then
 * calls loadData. loadData asks OpenDoorRecordViewModel for a page and routes each emission
 * through handle to onRequestComplete, which appends the rows and stores the next page anchor.
 * Scrolling to the end calls loadData again, so mKeyword, mAclinkLogDTOs and mNextPageAnchor are
 * the state shared between calls. UiProgress covers the list with its loading, empty, error and
 * no-network views, and its network-blocked callback restarts the search from the first page.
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

import com.taltevo.aclink.rest.aclink.AclinkLogDTO;
import com.taltevo.aclink.rest.aclink.AclinkQueryLogResponse;
import com.taltevo.aclink.rest.aclink.QueryLogsByUserIdRestResponse;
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
import com.taltevo.android.vendor.module.aclink.customization.adapter.OpenDoorRecordAdapter;
import com.taltevo.android.vendor.module.aclink.customization.viewmodel.OpenDoorRecordViewModel;
import com.taltevo.rest.RestResponseBase;
import com.gyf.immersionbar.ImmersionBar;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 搜索开门记录
 */
public class SearchOpenDoorActivity extends BaseFragmentActivity implements UiProgress.Callback {
    public static final String TAG = SearchOpenDoorActivity.class.getSimpleName();
    public NavigatorSearchView searchView;
    public UiProgress mUiProgress;
    public RecyclerView mRecyclerView;
    public OpenDoorRecordAdapter mAdapter;
    /**
     * Empty until the first non-blank search; load-more requests reuse this value, so later pages
     * match the same query.
     */
    public String mKeyword = "";
    /**
     * Handed to the adapter by reference, so it is changed in place and the adapter is notified
     * afterwards instead of the list being replaced.
     */
    public List<AclinkLogDTO> mAclinkLogDTOs = new ArrayList<>();
    /**
     * Cursor for the next page. Null asks for the first page; after each response it holds the
     * server's anchor, which is null once no pages remain.
     */
    public Long mNextPageAnchor;
    /**
     * Looked up again on each load through ViewModelProviders and scoped to this activity, so
     * repeated loads get the same instance.
     */
    public OpenDoorRecordViewModel mViewModel;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, SearchOpenDoorActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain recycler_view and root_container, because initView and
        // initTipView look both up.
        setContentView(R.layout.aclink_activity_search_temp_auth);
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();

        initView();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);

        initSearchBar();

        // Runs after mRecyclerView is assigned, because UiProgress attaches to the list view it
        // covers and a null view would be passed otherwise.
        initTipView();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(SearchOpenDoorActivity.this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(SearchOpenDoorActivity.this, R.drawable.layer_list_divider_with_margin_xl_e0e0e0));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(SearchOpenDoorActivity.this));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new OpenDoorRecordAdapter(mAclinkLogDTOs);
        // Binding ties the adapter's load-more footer and callbacks to this RecyclerView, which
        // setOnLoadMoreListener below relies on.
        mAdapter.bindToRecyclerView(mRecyclerView);
        // 不足一页时不显示加载更多
        mAdapter.disableLoadMoreIfNotFullPage();
        // Each load-more request reuses the stored keyword, and mNextPageAnchor selects which page
        // comes back.
        mAdapter.setOnLoadMoreListener(() -> loadData(mKeyword), mRecyclerView);
        // Touching the list hides the soft keyboard. Returning false leaves the touch to the
        // RecyclerView, so scrolling still works.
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
        // A white MULTIPLY filter leaves the search view's colours unchanged.
        searchView.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
        searchView.setQueryHint("请输入关键字");
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // mKeyword is still empty when onCreate reaches this point, so the input is prefilled only
        // if a keyword was set beforehand.
        if (!Utils.isNullString(mKeyword)) {
            searchView.setInputText(mKeyword);
            searchView.setSelection(mKeyword.length());
        }
        // Only the IME search action starts a query, and it returns true to consume the event. A
        // blank keyword shows a hint toast and falls through to false.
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
                    // Clearing the rows and the anchor before loading makes the new keyword start
                    // at page one instead of appending to the previous results.
                    mKeyword = keyword;
                    mAclinkLogDTOs.clear();
                    mAdapter.notifyDataSetChanged();
                    mNextPageAnchor = null;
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
                SearchOpenDoorActivity.this.finish();
            }
        });

        // The search view replaces the action-bar content only when the base activity provides an
        // action bar.
        if (getBaseActionBar() != null) {
            getBaseActionBar().setCustomView(searchView);
            getBaseActionBar().setShowDivide(true);
        }
    }

    private void loadData(String keyword) {
        // When offline, no request is made and UiProgress shows its no-network view.
        if (TaltevoApp.getNetHelper().isConnected()) {
            mViewModel = ViewModelProviders.of(this).get(OpenDoorRecordViewModel.class);
            // The returned LiveData is observed with this activity as lifecycle owner, so updates
            // are delivered only while it is active and stop once it is destroyed.
            mViewModel.getObservableAclinkLogDTOs(this, keyword, null, mNextPageAnchor)
                    .observe(this, this::handle);
        } else {
            mUiProgress.networkNo();
        }
    }


    private void handle(Resource<RestResponseBase> resource) {
        // LOADING emissions are ignored. SUCCESS without data does nothing. QUIT checks
        // connectivity again to choose between the no-network view and the blocked-network view.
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
        // A non-200 error code shows the full-screen error when nothing is listed yet. If earlier
        // pages are shown, they stay, and only the load-more footer is marked failed.
        if (response.getErrorCode() != HttpURLConnection.HTTP_OK) {
            if (mAdapter.getItemCount() == 0) {
                mUiProgress.error("数据加载失败");
            } else {
                ToastManager.show(this, "无法加载，请重试");
                mAdapter.loadMoreFail();
            }
            return;
        }
        QueryLogsByUserIdRestResponse orderResponse = (QueryLogsByUserIdRestResponse) response;
        AclinkQueryLogResponse data = orderResponse.getResponse();
        if (data != null) {
            List<AclinkLogDTO> dtos = data.getDtos();
            if (CollectionUtils.isNotEmpty(dtos)) {
                mAclinkLogDTOs.addAll(dtos);
                // Only the new rows are notified. For example, with 20 rows and 10 new dtos the
                // list grows to 30, and insertion starts at 30 − 10 = 20.
                mAdapter.notifyItemRangeInserted(mAclinkLogDTOs.size() - dtos.size(), dtos.size());
            }

            // The empty view shows only for a first-page response that left the list empty; the
            // anchor is still the old value here because it is updated below.
            if (mNextPageAnchor == null && mAdapter.getItemCount() == 0) {
                mUiProgress.loadingSuccessButEmpty("没有找到相关结果");
            } else {
                mUiProgress.loadingSuccess();
            }

            // A null anchor ends paging through loadMoreEnd. Otherwise loadMoreComplete lets the
            // next scroll to the bottom trigger another loadData.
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
        mAclinkLogDTOs.clear();
        mAdapter.notifyDataSetChanged();
        mNextPageAnchor = null;
        loadData(mKeyword);
    }

    /**
     * Retries from the empty and error views are not handled here.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }
}
