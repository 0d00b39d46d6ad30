/*
 * Shows the user's password door keys in a pull-to-refresh list. The view model is obtained once
 * in onCreate, the views are wired in onViewCreated, and loadData observes the view model's result
 * with the view's lifecycle, refilling mDoors, which the adapter holds. A tap passes the row
 * position and that row's key as JSON to the detail screen. Swipe refresh and the UiProgress retry
 * callbacks all run loadData again.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.password;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.aclink.rest.aclink.DoorAuthDTO;
import com.taltevo.aclink.rest.aclink.ListDoorAccessPasswordsResponse;
import com.taltevo.aclink.rest.aclink.ListDoorAccessPasswordsRestResponse;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.Status;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;

/**
 * The password tab: the user's door passwords, pinned ones first. The repository shows the cached
 * list first and the server's once it arrives; a tap opens the password's detail.
 */
public class PasswordFragment extends BaseFragment implements UiProgress.Callback {

    /**
     * Shared with the adapter, so a row position indexes this list directly.
     */
    private final ArrayList<DoorAuthDTO> mDoors = new ArrayList<>();
    private PasswordViewModel mViewModel;
    private PasswordOpenDoorAdapter mAdapter;
    private UiProgress mUiProgress;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public static PasswordFragment newInstance() {
        return new PasswordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained in onCreate and scoped to the fragment, so it outlives the fragment's view.
        mViewModel = ViewModelProviders.of(this).get(PasswordViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aclink_fragment_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("密码");
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh reloads without the full-screen loading overlay; the spinner is stopped
        // when a result arrives.
        mSwipeRefreshLayout.setOnRefreshListener(this::loadData);
        mUiProgress = new UiProgress(getContext(), this);
        mUiProgress.attach((ViewGroup) view.findViewById(R.id.top_layout), mSwipeRefreshLayout);
        mUiProgress.loading();

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // The divider uses a transparent drawable, so it only adds space between rows.
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ac_divider_transparent_large));
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PasswordOpenDoorAdapter(mDoors);
        // Position is valid in mDoors because the adapter displays that same list.
        mAdapter.setOnItemClickListener((adapter, itemView, position) ->
                PasswordDetailActivity.actionActivity(getContext(), position, GsonHelper.toJson(mDoors.get(position))));
        mAdapter.bindToRecyclerView(recyclerView);
        loadData();
    }

    private void loadData() {
        // Observed with the view lifecycle owner so updates stop once the view is destroyed; every
        // result, cached or fresh, passes through this block.
        mViewModel.listDoorAccessPasswords(getContext(), null).observe(getViewLifecycleOwner(), resource -> {
            if (resource == null) {
                return;
            }
            // Refreshing stops on any non-null result, whatever its status.
            mSwipeRefreshLayout.setRefreshing(false);
            if (resource.getStatus() == Status.SUCCESS) {
                // Pinned keys are added before the rest after clearing, so a reload replaces the
                // list; a null response or null key lists leave it empty and the empty state
                // shows.
                mDoors.clear();
                if (resource.getData() instanceof ListDoorAccessPasswordsRestResponse) {
                    ListDoorAccessPasswordsResponse response = ((ListDoorAccessPasswordsRestResponse) resource.getData()).getResponse();
                    if (response != null && response.getTopKeys() != null) {
                        mDoors.addAll(response.getTopKeys());
                    }
                    if (response != null && response.getKeys() != null) {
                        mDoors.addAll(response.getKeys());
                    }
                }
                mAdapter.setNewData(mDoors);
                if (mDoors.isEmpty()) {
                    mUiProgress.loadingSuccessButEmpty("您还没有开门密码，请联系客服");
                } else {
                    mUiProgress.loadingSuccess();
                }
            } else if (resource.getStatus() == Status.ERROR) {
                mUiProgress.error("数据加载失败");
            } else if (resource.getStatus() == Status.QUIT) {
                // QUIT means no reply came; the connection check picks which network state to
                // show.
                if (!TaltevoApp.getNetHelper().isConnected()) {
                    mUiProgress.networkNo();
                } else {
                    mUiProgress.networkblocked();
                }
            }
        });
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterError() {
        // Retry after an error shows loading again and repeats the request.
        mUiProgress.loading();
        loadData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mUiProgress.loading();
        loadData();
    }
}
