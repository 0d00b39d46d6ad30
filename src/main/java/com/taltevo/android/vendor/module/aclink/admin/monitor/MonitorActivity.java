/*
 * Shows live camera tiles and exception warnings for one owner, on two tabs. onCreate wires the
 * tabs and status filters, draws the first tab and empty filters, then calls load. load sends the
 * video list and warning list requests with one shared callback, which tells the replies apart by
 * response type. Camera replies refill mCameras, and showCameras filters them into mShownCameras
 * by mStatus. Warning replies go to showWarnings, which rebuilds mWarnings with day headers. Both
 * adapters read these lists in place, so they are only ever cleared and refilled.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.aclink.rest.aclink.AclinkCameraVideoDTO;
import com.taltevo.aclink.rest.aclink.AclinkExceptionDTO;
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType;
import com.taltevo.aclink.rest.aclink.ListCurrentVideoCommand;
import com.taltevo.aclink.rest.aclink.ListCurrentVideoRestResponse;
import com.taltevo.aclink.rest.aclink.ListExceptionWarningCommand;
import com.taltevo.aclink.rest.aclink.ListExceptionWarningRestResponse;
import com.taltevo.aclink.rest.aclink.monitor.ListCurrentVideoRequest;
import com.taltevo.aclink.rest.aclink.monitor.ListExceptionWarningRequest;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.widget.module.CameraSectionList;
import com.taltevo.android.contacts.widget.module.StatusSectionList;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.PinnedSectionListView;
import com.taltevo.android.utils.Stash;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.monitor.adapter.ExceptionWarningAdapter;
import com.taltevo.android.vendor.module.aclink.admin.monitor.adapter.RealTimeMonitorAdapter;
import com.taltevo.android.vendor.module.aclink.admin.monitor.util.CameraUtil;
import com.taltevo.android.vendor.module.aclink.admin.monitor.util.StatusUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 门禁实时监控 (route access-control3/index): the owner's cameras as they are now, filtered by link
 * status, and the exception warnings they raised, in sections by day. The owner is the stashed
 * "monitor_owner_type" and the extra "ownerId" (else the current company or community).
 */
public class MonitorActivity extends BaseFragmentActivity {
    /**
     * Every camera from the last video reply; the filter reads it each time it changes.
     */
    private final List<AclinkCameraVideoDTO> mCameras = new ArrayList<>();
    /**
     * The cameras that pass the current status filter; the grid adapter holds this list.
     */
    private final List<AclinkCameraVideoDTO> mShownCameras = new ArrayList<>();
    /**
     * Header and warning rows in display order; the pinned list adapter holds this list.
     */
    private final List<WarningItem> mWarnings = new ArrayList<>();
    private RealTimeMonitorAdapter mCameraAdapter;
    private ExceptionWarningAdapter mWarningAdapter;
    private TextView[] mTabs;
    private TextView[] mStatusFilters;
    /** The link status shown (StatusType code), or null for all. */
    private Byte mStatus;

    public static void actionActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, MonitorActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_monitor);
        RecyclerView cameras = findViewById(R.id.rv_real_time);
        // The grid shows two camera tiles per row.
        cameras.setLayoutManager(new GridLayoutManager(this, 2));
        mCameraAdapter = new RealTimeMonitorAdapter(mShownCameras);
        cameras.setAdapter(mCameraAdapter);
        PinnedSectionListView warnings = findViewById(R.id.list_warning);
        mWarningAdapter = new ExceptionWarningAdapter(mWarnings);
        warnings.setAdapter(mWarningAdapter);

        // Tab index 0 is the real-time view and 1 is the warnings list; showTab relies on this
        // order.
        mTabs = new TextView[]{findViewById(R.id.tab_real_time), findViewById(R.id.tab_warning)};
        for (int i = 0; i < mTabs.length; i++) {
            final int tab = i;
            mTabs[i].setOnClickListener(v -> showTab(tab));
        }
        mStatusFilters = new TextView[]{findViewById(R.id.status_all), findViewById(R.id.status_online), findViewById(R.id.status_offline)};
        // This order (all, online, offline) must match mStatusFilters and the array in
        // showCameras, or the wrong button is shown as selected.
        final Byte[] statuses = {null, StatusType.ONLINE.getCode(), StatusType.OFFLINE.getCode()};
        for (int i = 0; i < mStatusFilters.length; i++) {
            final Byte status = statuses[i];
            mStatusFilters[i].setOnClickListener(v -> {
                mStatus = status;
                showCameras();
            });
        }
        // Drawing the first tab and the empty filters before load means the screen is styled while
        // the replies are still pending.
        showTab(0);
        showCameras();
        load();
    }

    private void load() {
        // Without a stashed value the owner is the enterprise. The owner id falls back by type: if
        // the stash holds COMMUNITY's code and there is no "ownerId" extra, the current community
        // id is used, otherwise the workbench organization id.
        byte ownerType = (byte) Stash.getInt("monitor_owner_type", AclinkValueOwnerType.ENTERPRISE.getCode());
        long ownerId = getIntent().getLongExtra("ownerId", ownerType == AclinkValueOwnerType.COMMUNITY.getCode()
                ? CommunityHelper.getCommunityId() : WorkbenchHelper.getOrgId());
        ListCurrentVideoCommand videoCmd = new ListCurrentVideoCommand();
        videoCmd.setOwnerType(ownerType);
        videoCmd.setOwnerId(ownerId);
        ListExceptionWarningCommand warningCmd = new ListExceptionWarningCommand();
        warningCmd.setOwnerType(ownerType);
        warningCmd.setOwnerId(ownerId);
        // The same callback serves both requests, so each reply is routed by its response class.
        RestCallback callback = new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                if (response instanceof ListCurrentVideoRestResponse) {
                    List<AclinkCameraVideoDTO> list = ((ListCurrentVideoRestResponse) response).getResponse();
                    mCameras.clear();
                    // A null camera list clears the grid instead of keeping old tiles.
                    if (list != null) {
                        mCameras.addAll(list);
                    }
                    showCameras();
                } else if (response instanceof ListExceptionWarningRestResponse) {
                    showWarnings(((ListExceptionWarningRestResponse) response).getResponse());
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                // Errors are not handled here; both lists keep their current rows.
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        };
        // The two requests are independent and their replies may arrive in either order.
        RestRequestBase videos = new ListCurrentVideoRequest(this, videoCmd);
        videos.setRestCallback(callback);
        executeRequest(videos.call());
        RestRequestBase exceptions = new ListExceptionWarningRequest(this, warningCmd);
        exceptions.setRestCallback(callback);
        executeRequest(exceptions.call());
    }

    private void showTab(int tab) {
        // Colors are fetched again on each tab switch; the chosen tab gets the selected colors and
        // the others the default ones.
        CameraSectionList colors = CameraUtil.createSectionListRank(this);
        findViewById(R.id.tabs).setBackgroundColor(colors.listBackgroundColor);
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setBackgroundColor(i == tab ? colors.selectedItemColor : colors.defaultItemColor);
            mTabs[i].setTextColor(i == tab ? colors.selectedTextColor : colors.defaultTextColor);
        }
        // Only the chosen tab's container is visible; the other is GONE, so it takes no space.
        findViewById(R.id.real_time_container).setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.list_warning).setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
    }

    private void showCameras() {
        StatusSectionList colors = StatusUtil.createSectionListRank(this);
        findViewById(R.id.status_filters).setBackgroundColor(colors.listBackgroundColor);
        Byte[] statuses = {null, StatusType.ONLINE.getCode(), StatusType.OFFLINE.getCode()};
        for (int i = 0; i < mStatusFilters.length; i++) {
            // The "all" button is selected only when mStatus is null, and the others when their
            // code equals mStatus.
            boolean selected = statuses[i] == null ? mStatus == null : statuses[i].equals(mStatus);
            mStatusFilters[i].setBackgroundColor(selected ? colors.selectedItemColor : colors.defaultItemColor);
            mStatusFilters[i].setTextColor(selected ? colors.selectedTextColor : colors.defaultTextColor);
        }
        mShownCameras.clear();
        for (AclinkCameraVideoDTO camera : mCameras) {
            // With a filter set, a camera whose status differs from it, or is null, is left out.
            // For example, filtering on ONLINE's code hides every offline camera.
            if (mStatus == null || mStatus.equals(camera.getStatus())) {
                mShownCameras.add(camera);
            }
        }
        mCameraAdapter.notifyDataSetChanged();
    }

    /** One header per day ("yyyy-MM-dd"), then that day's warnings, in the server's order. */
    private void showWarnings(List<AclinkExceptionDTO> list) {
        // Each call makes a new formatter, so none is shared between calls.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        mWarnings.clear();
        String section = null;
        for (AclinkExceptionDTO dto : list == null ? new ArrayList<AclinkExceptionDTO>() : list) {
            // A warning with no create time is grouped under an empty-text header.
            String text = dto.getCreateTime() == null ? "" : day.format(dto.getCreateTime());
            // A header is added only when the day differs from the previous warning's day. For
            // example, days A, A, B give header A, two warnings, header B, one warning. A day that
            // comes back after another day gets a second header.
            if (!text.equals(section)) {
                section = text;
                // A kind 0 item with the day text is the header row, and a kind 1 item carries one
                // warning.
                mWarnings.add(new WarningItem(0, text, null));
            }
            mWarnings.add(new WarningItem(1, null, dto));
        }
        mWarningAdapter.notifyDataSetChanged();
    }
}
