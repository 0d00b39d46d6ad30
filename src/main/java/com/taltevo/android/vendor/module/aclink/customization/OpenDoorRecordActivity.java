/*
 * Shows the user's open-door log as a paged RecyclerView, filtered by authorization type from a
 * drop-down, with a search screen reachable from the menu. Each load asks OpenDoorRecordViewModel
 * for a fresh LiveData with the current type and page anchor and observes it through handler(),
 * which ties the observer to mLoadGeneration. A filter change or network retry clears the rows,
 * resets the anchor and bumps the generation, so replies of loads begun before the reset are
 * dropped. handle sorts replies by status, and onRequestComplete appends rows, picks the progress
 * view and tells the adapter whether more pages exist.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.dropdownview.DropDownView;
import com.taltevo.aclink.rest.aclink.AclinkLogDTO;
import com.taltevo.aclink.rest.aclink.AclinkQueryLogResponse;
import com.taltevo.aclink.rest.aclink.DoorAuthType;
import com.taltevo.aclink.rest.aclink.QueryLogsByUserIdRestResponse;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.android.vendor.module.aclink.Status;
import com.taltevo.android.vendor.module.aclink.customization.adapter.OpenDoorRecordAdapter;
import com.taltevo.android.vendor.module.aclink.customization.viewmodel.OpenDoorRecordViewModel;
import com.taltevo.rest.RestResponseBase;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class OpenDoorRecordActivity extends BaseFragmentActivity implements UiProgress.Callback {
    public DropDownView mDropDownView;

    public RecyclerView mRecyclerView;

    public OpenDoorRecordViewModel mViewModel;

    public OpenDoorRecordAdapter mAdapter;

    public UiProgress mUiProgress;

    /**
     * Anchor of the next page; null before the first page loads and again after the last page.
     */
    public Long mNextPageAnchor;

    /**
     * Authorization type filter sent with each request; null means all types, which is drop-down
     * position 0.
     */
    public Byte mAuthType;


    public List<AclinkLogDTO> mAclinkLogDTOs = new ArrayList<>();

    /**
     * Bumped whenever the list starts over; responses issued under an older value are ignored.
     */
    private int mLoadGeneration;

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, OpenDoorRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_layout_drop_down_menu);
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();
        initDropDownMenu();
        mViewModel = ViewModelProviders.of(this).get(OpenDoorRecordViewModel.class);
        // The first load runs with no type filter and no anchor; initDropDownMenu must run first
        // because it creates mAdapter and mUiProgress, which handle uses.
        mViewModel.getObservableAclinkLogDTOs(this, "", mAuthType, mNextPageAnchor)
                .observe(this, handler());
    }

    private void initDropDownMenu() {
        mDropDownView = findViewById(R.id.dropdownview);
        ArrayList<String> list = new ArrayList<>(3);
        list.add("全部");
        list.add("常规授权");
        list.add("临时授权");
        mDropDownView.setDropDownListItem(list);
        mDropDownView.setPlaceholderText("授权类型");
        mDropDownView.setSelectingPosition(0);
        mDropDownView.setOnSelectionListener((view, position) -> {
            switch (position) {
                case 0:
                    mAuthType = null;
                    break;
                case 1:
                    mAuthType = DoorAuthType.FOREVER.getCode();
                    break;
                case 2:
                    mAuthType = DoorAuthType.TEMPERATE.getCode();
                    break;
            }
            // Resetting the rows, anchor and generation before the request makes handler() capture
            // the new generation, so a page still arriving for the old filter is ignored instead
            // of appended.
            mAclinkLogDTOs.clear();
            mAdapter.notifyDataSetChanged();

            mNextPageAnchor = null;
            mLoadGeneration++;

            mUiProgress.loading();

            mViewModel.getObservableAclinkLogDTOs(OpenDoorRecordActivity.this, "", mAuthType, mNextPageAnchor)
                    .observe(OpenDoorRecordActivity.this, handler());
        });
        mRecyclerView = findViewById(R.id.recycler_view);
        DividerItemDecoration decoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.layer_list_divider_with_margin_xl_e0e0e0));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new OpenDoorRecordAdapter(mAclinkLogDTOs);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        // Load-more requests the page at mNextPageAnchor without bumping the generation, since its
        // reply belongs to the current list.
        mAdapter.setOnLoadMoreListener(() -> {
            mViewModel.getObservableAclinkLogDTOs(OpenDoorRecordActivity.this, "", mAuthType, mNextPageAnchor)
                    .observe(OpenDoorRecordActivity.this, handler());
        }, mRecyclerView);

        mUiProgress = new UiProgress(this, this);
        // Status views overlay content_container in place of the RecyclerView; retries come back
        // through this activity's callbacks.
        mUiProgress.attach((ViewGroup) findViewById(R.id.content_container), mRecyclerView);
        mUiProgress.loading();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.aclink_menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            SearchOpenDoorActivity.actionActivity(this);
            return true;
        } else {
            return super.onOptionsItemMildSelected(item);
        }
    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {
        // A retry after a blocked network starts the list over, like a filter change; the error
        // and empty callbacks above do nothing.
        mAclinkLogDTOs.clear();
        mAdapter.notifyDataSetChanged();
        mNextPageAnchor = null;
        mLoadGeneration++;
        mViewModel.getObservableAclinkLogDTOs(OpenDoorRecordActivity.this, "", mAuthType, mNextPageAnchor)
                .observe(OpenDoorRecordActivity.this, handler());
    }

    /**
     * Hands on the response of a load made now; one the list has since started over from is
     * ignored.
     */
    private Observer<Resource<RestResponseBase>> handler() {
        final int generation = mLoadGeneration;
        return resource -> {
            if (generation == mLoadGeneration) handle(resource);
        };
    }

    private void handle(Resource<RestResponseBase> resource) {
        // LOADING updates are skipped; a SUCCESS without data changes nothing, and ERROR shows the
        // error view even if rows are already listed.
        if (resource == null || resource.getStatus() == Status.LOADING) {
            return;
        }
        if (resource.getStatus() == Status.SUCCESS) {
            if (resource.getData() != null) {
                onRequestComplete(resource.getData());
            }
        } else if (resource.getStatus() == Status.ERROR) {
            mAdapter.loadMoreFail();
            mUiProgress.error("数据加载失败");
        } else if (resource.getStatus() == Status.QUIT) {
            mAdapter.loadMoreFail();
            if (!TaltevoApp.getNetHelper().isConnected()) {
                mUiProgress.networkNo();
            } else {
                mUiProgress.networkblocked();
            }
        }
    }

    private void onRequestComplete(RestResponseBase response) {
        // Any code other than 200 counts as failure: an empty list shows the error view, while a
        // filled one keeps its rows and shows a toast.
        if (response.getErrorCode() != 200) {
            if (mAdapter.getItemCount() == 0) {
                mUiProgress.error("数据加载失败");
            } else {
                ToastManager.show(this, "无法加载，请重试");
            }
            mAdapter.loadMoreFail();
            return;
        }
        QueryLogsByUserIdRestResponse httpResponse = (QueryLogsByUserIdRestResponse) response;
        AclinkQueryLogResponse aclinkQueryLogResponse = httpResponse.getResponse();
        if (aclinkQueryLogResponse != null) {
            List<AclinkLogDTO> aclinkLogDTOs = aclinkQueryLogResponse.getDtos();
            if (CollectionUtils.isNotEmpty(aclinkLogDTOs)) {
                mAclinkLogDTOs.addAll(aclinkLogDTOs);
                // Notifies only the new range, e.g. 20 rows plus 10 new gives size 30 and an
                // insert of 10 starting at 20.
                mAdapter.notifyItemRangeInserted(mAclinkLogDTOs.size() - aclinkLogDTOs.size(), aclinkLogDTOs.size());
            }
            // mNextPageAnchor still holds the anchor this page was requested with, so only a first
            // page with no rows shows the empty state.
            if (mNextPageAnchor == null && mAdapter.getItemCount() == 0) {
                mUiProgress.loadingSuccessButEmpty("暂无开门记录");
            } else {
                mUiProgress.loadingSuccess();
            }
            // A non-null anchor lets load-more fire again, while null ends paging; a reply with no
            // body leaves rows, anchor and load-more state unchanged.
            mNextPageAnchor = aclinkQueryLogResponse.getNextPageAnchor();
            if (mNextPageAnchor != null) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }
}
