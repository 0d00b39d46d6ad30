/*
 * An activity that lists the current user's meeting templates for an organization, 50 per page,
 * and returns the tapped template to its caller as JSON. onCreate runs initView, which creates the
 * adapter and UiProgress; then initListener, which needs both; then initData, which reads the
 * organization id and fires the first request. Each response is added to the list or replaces it,
 * depending on the page offset that request carried. The response then stores the next offset and
 * sets the adapter's footer status from it. nextPageOffset is the state shared between building
 * requests and handling responses. Adding or editing a template opens the edit activity with
 * request code 10002, and a RESULT_OK return reloads from the first page.
 */
package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.holder.LoadingHolder;
import com.taltevo.android.oa.meeting.adapter.OAMeetingModelListAdapter;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingModelListHolder;
import com.taltevo.android.oa.meeting.rest.ListMyMeetingTemplatesRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.meeting.ListMyMeetingTemplateCommand;
import com.taltevo.rest.meeting.ListMyMeetingTemplateResponse;
import com.taltevo.rest.meeting.ListMyMeetingTemplatesRestResponse;
import com.taltevo.rest.meeting.MeetingTemplateDTO;

import java.util.ArrayList;
import java.util.List;

public class OAMeetingModelListActivity extends BaseFragmentActivity implements RestCallback, UiProgress.Callback {

    public FrameLayout mFlContainer;
    public LinearLayout mllContainer;
    public RecyclerView mRvModelList;
    public TextView mTvAddModel;

    public OAMeetingModelListAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * Default taken from WorkbenchHelper when the instance is created; initData replaces it when
     * the launching intent carries an "organizationId" extra.
     */
    public long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * Static and not final, so the value is shared by every instance of this activity.
     */
    public static int PAGE_SIZE = 50;
    /**
     * Null means the next request asks for the first page; after a response, null also means there
     * are no more pages.
     */
    public Integer nextPageOffset;

    public static void actionActivityForResult(int requestCode, Activity fromActivity, Long organizationId) {
        Intent intent = new Intent(fromActivity, OAMeetingModelListActivity.class);
        Bundle bundle = new Bundle();
        // A null organizationId puts no extra, so the started activity keeps its WorkbenchHelper
        // default.
        if (organizationId != null){
            bundle.putLong("organizationId", organizationId);
        }
        intent.putExtras(bundle);
        fromActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_model_list);
        initialize();
    }


    /**
     * The order matters: initListener and initData dereference adapter and mProgress, which only
     * initView assigns.
     */
    private void initialize() {
        initView();
        initListener();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getLong with the current value as default keeps the WorkbenchHelper id when the key
            // is absent.
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
        }
        mProgress.loading();
        listMyMeetingTemplatesRequest();
    }

    private void initListener() {
        mTvAddModel.setOnClickListener(mildClickListener);
        adapter.setOnModelListClickListener(new OAMeetingModelListHolder.OnModelListClickListener() {
            @Override
            public void onEditClick(MeetingTemplateDTO meetingTemplateDto) {
                // Request code 10002 is the one onActivityResult checks to reload the list after
                // an edit.
                OAMeetingModelEditActivity.actionActivityForResult(10002, OAMeetingModelListActivity.this,
                        mOrganizationId, meetingTemplateDto.getId());
            }

            @Override
            public void onItemClick(MeetingTemplateDTO meetingTemplateDto) {
                Intent intent = new Intent();
                // The chosen template is serialized with Gson under "meetingTemplateDto", so the
                // caller must parse that JSON string back into a MeetingTemplateDTO.
                intent.putExtra("meetingTemplateDto", GsonHelper.newGson().toJson(meetingTemplateDto));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mRvModelList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll in onScrolled and read when scrolling stops.
            public int lastVisibleItem = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reached the footer while the footer is idle: load the next page
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getListCount() && adapter.getStatus() == 0) {
                    // Status 1 is set before the request, so later idle events no longer see
                    // status 0 and do not fire a duplicate request for the same page.
                    adapter.updateStatus(1);
                    listMyMeetingTemplatesRequest();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition returns -1 when no item is visible, which never
                // equals a list count.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        adapter.setOnErrorClickListener(new LoadingHolder.OnItemClickListener() {
            @Override
            public void onItemClick(int status) {
                // Only status 2, which onRestError and the QUIT state set, triggers a retry of the
                // same page.
                if (status == 2) {
                    adapter.updateStatus(1);
                    listMyMeetingTemplatesRequest();
                }
            }
        });
    }


    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mllContainer = (LinearLayout) findViewById(R.id.ll_container);
        mRvModelList = (RecyclerView) findViewById(R.id.rv_oa_meeting_model_list);
        mTvAddModel = (TextView) findViewById(R.id.tv_oa_meeting_add_model);
        layoutManager = new LinearLayoutManager(this);
        mRvModelList.setLayoutManager(layoutManager);
        adapter = new OAMeetingModelListAdapter();
        mRvModelList.setAdapter(adapter);
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mllContainer);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            // Clearing the offset makes the next request ask for the first page, so onRestComplete
            // replaces the list instead of appending to it.
            nextPageOffset = null;
            listMyMeetingTemplatesRequest();
        }
    }

    /**
     * The page is chosen only by nextPageOffset: null requests the first page, and otherwise the
     * offset from the last response is sent.
     */
    private void listMyMeetingTemplatesRequest() {
        ListMyMeetingTemplateCommand cmd = new ListMyMeetingTemplateCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setPageSize(PAGE_SIZE);
        cmd.setPageOffset(nextPageOffset);
        ListMyMeetingTemplatesRequest request = new ListMyMeetingTemplatesRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (response instanceof ListMyMeetingTemplatesRestResponse) {
            ListMyMeetingTemplateResponse result = ((ListMyMeetingTemplatesRestResponse) response).getResponse();
            // Stored before the templates are checked, so even an empty page updates the offset
            // used by the next request.
            nextPageOffset = result.getNextPageOffset();
            List<MeetingTemplateDTO> meetingTemplates = result.getTemplates();
            if (meetingTemplates != null && !meetingTemplates.isEmpty()) {
                ListMyMeetingTemplateCommand cmd = (ListMyMeetingTemplateCommand) request.getCommand();
                // The branch uses the offset this request sent, not the new one: a request sent
                // with a null or 0 offset replaces the list, and one sent with an offset from an
                // earlier response appends.
                if (cmd.getPageOffset() == null || cmd.getPageOffset() == 0) {
                    adapter.setData(meetingTemplates);
                } else {
                    adapter.addData(meetingTemplates);
                }
                loadSuccess();
            } else {
                // An empty first page clears the list and shows the empty page. An empty later
                // page while items are already loaded shows the error page instead.
                ListMyMeetingTemplateCommand cmd = (ListMyMeetingTemplateCommand) request.getCommand();
                if (cmd.getPageOffset() == null || cmd.getPageOffset() == 0) {
                    adapter.setData(new ArrayList<MeetingTemplateDTO>());
                }
                if (adapter.getListCount() == 0) {
                    loadSuccessButEmpty();
                } else {
                    error();
                }
            }
            // Status 3 is set when no next offset came back. Otherwise status 0 re-arms the scroll
            // listener for the next page.
            if (nextPageOffset == null) {
                adapter.updateStatus(3);
            } else {
                adapter.updateStatus(0);
            }
        }
        // Returns true for every response, including types that are not
        // ListMyMeetingTemplatesRestResponse.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        ToastManager.show(this, message);
        // With nothing loaded, the full-page error with a retry is shown. Otherwise the loaded
        // items stay visible, and status 2 lets a tap on the footer retry through the error click
        // listener.
        if (adapter.getListCount() == 0) {
            error();
        } else {
            adapter.updateStatus(2);
            loadSuccess();
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                // Mirrors onRestError but shows the network-blocked page when nothing is loaded.
                // Other states only reach the default break.
                if (adapter.getListCount() == 0) {
                    netwrokBlock();
                } else {
                    adapter.updateStatus(2);
                    loadSuccess();
                }
            default:
                break;
        }
    }

    /**
     * Assigned in initView; any of the methods below that run before then would find it null.
     */
    public UiProgress mProgress;


    public void error() {
        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.net_error_wait_retry),
                getString(R.string.retry));
    }

    public void loadSuccess() {
        mProgress.loadingSuccess();
    }

    public void loadSuccessButEmpty() {
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "暂无会议模板", "新增模板");
    }

    public void netwrokBlock() {
        mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.net_error_wait_retry),
                getString(R.string.retry));
    }

    @Override
    public void todoAfterNetworkBlocked() {
        // The retry reuses nextPageOffset unchanged, so a failed first page is requested again
        // from the start.
        listMyMeetingTemplatesRequest();
    }

    @Override
    public void todoAfterEmpty() {
        // Passes 0L as the template id, the same as the add button does.
        OAMeetingModelEditActivity.actionActivityForResult(10002, OAMeetingModelListActivity.this,
                mOrganizationId, 0L);
    }

    @Override
    public void todoAfterError() {
        listMyMeetingTemplatesRequest();
    }

    public MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Only the add-template button is routed through this listener.
            switch (v.getId()) {
                case R.id.tv_oa_meeting_add_model:
                    OAMeetingModelEditActivity.actionActivityForResult(10002, OAMeetingModelListActivity.this,
                            mOrganizationId, 0L);
                    break;
            }
        }
    };
}
