/*
 * Lists temporary door authorizations page by page, filtered by a status chosen in a drop-down.
 * Each page is fetched through TempAuthRecordViewModel with the current status and next-page
 * anchor. handler() wraps the reply so that it reaches handle and onRequestComplete only if no
 * reset has happened since the request. A reset comes from a filter change, the network-blocked
 * retry or a RESULT_OK return from the detail screen; it clears the list, nulls the anchor, bumps
 * mRequestGeneration and fetches the first page again. Load-more instead fetches the next page
 * with the current anchor and no bump.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.dropdownview.DropDownView;
import com.taltevo.aclink.rest.aclink.DoorAuthDTO;
import com.taltevo.aclink.rest.aclink.DoorAuthStatus;
import com.taltevo.aclink.rest.aclink.ListAuthHistoryRestResponse;
import com.taltevo.aclink.rest.aclink.ListDoorAuthResponse;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.android.vendor.module.aclink.Status;
import com.taltevo.android.vendor.module.aclink.customization.adapter.TempAuthRecordAdapter;
import com.taltevo.android.vendor.module.aclink.customization.viewmodel.TempAuthRecordViewModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class TempAuthRecordActivity extends BaseFragmentActivity implements UiProgress.Callback {

    /**
     * Request code for AuthorizedetailsActivity; a RESULT_OK reply with this code reloads the list
     * from the first page.
     */
    public static final int REQUEST_CODE = 1;

    public DropDownView mDropDownView;
    public RecyclerView mRecyclerView;
    public TempAuthRecordViewModel mViewModel;
    public TempAuthRecordAdapter mAdapter;
    public UiProgress mUiProgress;

    /**
     * Backing list shared with the adapter, so it is changed in place and followed by a notify
     * call rather than replaced.
     */
    public List<DoorAuthDTO> mDoorAuthDTOs = new ArrayList<>();

    /**
     * Status filter sent with each request; null is both its initial value and what the first
     * drop-down entry selects.
     */
    public Byte mStatus;
    /**
     * Anchor sent with each request; every reset path sets it to null before requesting again, and
     * each successful reply overwrites it.
     */
    public Long mNextPageAnchor;

    /**
     * Bumped whenever the list is reset, so responses to requests made before the reset are ignored.
     */
    private int mRequestGeneration;

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, TempAuthRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aclink_layout_drop_down_menu);

        ImmersionBar.with(this).statusBarColor(R.color.sdk_color_status_bar)
                .supportActionBar(true)
                .autoStatusBarDarkModeEnable(true)
                .init();
        // Must run before the first request, because it creates mAdapter and mUiProgress, which
        // the reply handling uses, and it shows the loading state.
        initDropDownMenu();
        mViewModel = ViewModelProviders.of(this).get(TempAuthRecordViewModel.class);

        // First page: mStatus and mNextPageAnchor are both still null at this point.
        mViewModel.getObservableDoorAuthDTOs(this, "", mStatus, mNextPageAnchor).observe(this, handler());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.aclink_menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            SearchTempAuthActivity.actionActivity(this);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * Hands on the response of a request made now; one the list has since been reset from is
     * ignored.
     */
    private Observer<Resource<RestResponseBase>> handler() {
        // Captured when the observer is made. Example: an observer made at generation 0 whose
        // reply arrives after a filter change has raised the counter to 1 compares 0 with 1 and
        // drops the reply.
        final int generation = mRequestGeneration;
        return resource -> {
            if (generation == mRequestGeneration) {
                handle(resource);
            }
        };
    }

    private void handle(Resource<RestResponseBase> resource) {
        // Null and LOADING resources are ignored, so the loading state set by the caller stays
        // until a final status arrives.
        if (resource == null || resource.getStatus() == Status.LOADING) {
            return;
        }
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

    private void initDropDownMenu() {
        mDropDownView = (DropDownView) findViewById(R.id.dropdownview);

        List<String> list = new ArrayList<>(3);
        list.add("全部");
        list.add("有效");
        list.add("已失效");
        mDropDownView.setDropDownListItem(list);
        mDropDownView.setPlaceholderText("授权状态");
        mDropDownView.setSelectingPosition(0);
        mDropDownView.setOnSelectionListener((string, index) -> {
            // Indexes follow the order of the three entries added above; any other index keeps the
            // previous mStatus.
            switch (index) {
                case 0:
                    mStatus = null;
                    break;
                case 1:
                    mStatus = DoorAuthStatus.VALID.getCode();
                    break;
                case 2:
                    mStatus = DoorAuthStatus.INVALID.getCode();
                    break;
            }

            // The list is cleared and the adapter notified before the new request, so old rows
            // never mix with the new filter's results.
            mDoorAuthDTOs.clear();
            mAdapter.notifyDataSetChanged();
            mNextPageAnchor = null;
            mUiProgress.loading();
            // The generation is raised before observing, so a reply still pending for the old
            // filter is dropped.
            mRequestGeneration++;
            mViewModel.getObservableDoorAuthDTOs(this, "", mStatus, mNextPageAnchor).observe(this, handler());
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.layer_list_divider_with_margin_xl_e0e0e0));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new TempAuthRecordAdapter(mDoorAuthDTOs);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The tapped record is passed on as JSON, and the screen is started for a result so that a
        // RESULT_OK reply reloads the list.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DoorAuthDTO doorAuthDTO = (DoorAuthDTO) adapter.getItem(position);
            AuthorizedetailsActivity.actionActivityForResult(this, GsonHelper.toJson(doorAuthDTO), REQUEST_CODE);
        });
        mAdapter.disableLoadMoreIfNotFullPage();
        // Load-more keeps the generation unchanged, so its reply still counts for the current
        // list; it sends the anchor left by the previous reply.
        mAdapter.setOnLoadMoreListener(() -> {
            mViewModel.getObservableDoorAuthDTOs(this, "", mStatus, mNextPageAnchor).observe(this, handler());
        }, mRecyclerView);

        mUiProgress = new UiProgress(this, this);
        mUiProgress.attach((ViewGroup) findViewById(R.id.content_container), mRecyclerView);
        mUiProgress.loading();
    }

    private void onRequestComplete(RestResponseBase r) {
        // A non-200 reply shows the full error only when nothing is listed yet; with rows already
        // shown it keeps them, shows a toast and marks load-more as failed.
        if (r.getErrorCode() != 200) {
            if (mAdapter.getItemCount() == 0) {
                mUiProgress.error("数据加载失败");
            } else {
                ToastManager.show(this, "无法加载，请重试");
                mAdapter.loadMoreFail();
            }
            return;
        }
        ListAuthHistoryRestResponse response = (ListAuthHistoryRestResponse) r;
        ListDoorAuthResponse response1 = response.getResponse();
        // A null body leaves the list, the anchor and the progress state unchanged.
        if (response1 != null) {//200错误码期望没有空
            List<DoorAuthDTO> doorAuthDTOs = response1.getDtos();
            if (CollectionUtils.isNotEmpty(doorAuthDTOs)) {
                // Taken before addAll so that the insert range covers only the new rows. Example:
                // 20 rows listed plus 10 received notifies 10 items from position 20.
                int positionStart = mDoorAuthDTOs.size();
                mDoorAuthDTOs.addAll(doorAuthDTOs);
                mAdapter.notifyItemRangeInserted(positionStart, doorAuthDTOs.size());
            }

            // mNextPageAnchor still holds the anchor this request used, so null means the reply
            // was for the first page; an empty first page shows the empty message.
            if (mNextPageAnchor == null && mAdapter.getItemCount() == 0) {
                mUiProgress.loadingSuccessButEmpty("暂无临时授权记录");
            } else {
                mUiProgress.loadingSuccess();
            }

            // A null anchor in the reply ends paging through loadMoreEnd; a non-null one finishes
            // this page with loadMoreComplete.
            mNextPageAnchor = response1.getNextPageAnchor();
            if (mNextPageAnchor != null) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void todoAfterNetworkBlocked() {
        // The same reset as a filter change, but without calling loading() on mUiProgress.
        mDoorAuthDTOs.clear();
        mAdapter.notifyDataSetChanged();
        mNextPageAnchor = null;

        mRequestGeneration++;
        mViewModel.getObservableDoorAuthDTOs(this, "", mStatus, mNextPageAnchor).observe(this, handler());
    }

    /**
     * Empty and error states trigger nothing; only the network-blocked state reloads.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page under the current filter with a new generation, so any reply
        // still pending is ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mDoorAuthDTOs.clear();
            mAdapter.notifyDataSetChanged();
            mNextPageAnchor = null;
            mRequestGeneration++;
            mViewModel.getObservableDoorAuthDTOs(this, "", mStatus, mNextPageAnchor).observe(this, handler());
        }
    }
}
