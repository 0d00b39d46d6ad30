/*
 * Loads one task list of an organization with ListFlowCasesRequest, shows each case as a two-line
 * row, and then renames its tab with the count through ActivityCallback. The type, organization id
 * and location type come from the arguments set by newInstance; the status filter lives in
 * mStatus, where an empty value means all. Filtering takes two steps. Tapping a choice in the
 * drawer view stores mChosenStatus and asks the activity to close the drawer; the activity must
 * then call onDrawerClosed, which reloads only when the choice differs from the applied status.
 */
package com.taltevo.android.vendor.modual.task.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.rest.flow.ListFlowCasesRequest;
import com.taltevo.android.vendor.modual.task.TaskConstants;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseDTO;
import com.taltevo.rest.flow.FlowCaseLocationType;
import com.taltevo.rest.flow.ListFlowCasesCommand;
import com.taltevo.rest.flow.ListFlowCasesRestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One task list (a TaskTab type) of an organization: its tasks with title, applicant and status, and its
 * tab named with the count. The screen's filter drawer shows this list's status choices; a choice
 * closes the drawer, and the list reloads once it has closed.
 */
public class TaskManageFragment extends BaseFragment implements RestCallback {

    /** Hears what the list asks of the screen around it. */
    public interface ActivityCallback {
        void updateTabName(TaskConstants.TaskTab taskTab, String name);

        /** isDefault: the list shows every status. */
        void updateFilter(boolean isDefault);

        void closeDrawerLayout();

        void layoutDrawerLayoutContent(View view);

        void layoutOrderFilterTagFlow(View view);
    }

    /**
     * The first entry stands for no filter and is mapped to an empty status; the others are sent
     * as the status text itself.
     */
    private static final String[] STATUSES = {"全部", "处理中", "已完成"};

    private ActivityCallback mActivityCallback;
    private final List<Map<String, String>> mRows = new ArrayList<>();
    private SimpleAdapter mAdapter;
    /**
     * mStatus is the status the list was last loaded with; mChosenStatus is the drawer's pending
     * pick, applied only in onDrawerClosed.
     */
    private String mStatus = "";
    private String mChosenStatus = "";

    /**
     * Arguments rather than fields carry these values, so they survive the fragment being
     * recreated; the location type is stored as its code string.
     */
    public static TaskManageFragment newInstance(long organizationId, int type, FlowCaseLocationType locationType) {
        TaskManageFragment fragment = new TaskManageFragment();
        Bundle args = new Bundle();
        args.putLong("organizationId", organizationId);
        args.putInt("type", type);
        args.putString("locationType", locationType.getCode());
        fragment.setArguments(args);
        return fragment;
    }

    public void setActivityCallback(ActivityCallback callback) {
        mActivityCallback = callback;
    }

    /**
     * The rows live in mRows, which outlives the view, so a recreated list shows the last results
     * until the next load replaces them.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        mAdapter = new SimpleAdapter(getContext(), mRows, android.R.layout.simple_list_item_2,
                new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2});
        list.setAdapter(mAdapter);
        return list;
    }

    /** Every list loads as the screen shows, so a task created meanwhile is in it on return. */
    @Override
    public void onStart() {
        super.onStart();
        load();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen's drawer offers the filters of the list on screen.
        if (mActivityCallback != null) {
            // This runs on each resume, and the pager resumes only the current page, so the drawer
            // holds the choices of the list on screen.
            mActivityCallback.layoutDrawerLayoutContent(filterChoices());
        }
    }

    /** Applies the status chosen in the drawer. */
    public void onDrawerClosed() {
        // Example: picking 处理中 sets mChosenStatus to that text, and when the drawer closes it
        // differs from "" so the list reloads with it; closing the drawer again without a new pick
        // does nothing.
        if (!mChosenStatus.equals(mStatus)) {
            mStatus = mChosenStatus;
            load();
        }
    }

    private View filterChoices() {
        LinearLayout choices = new LinearLayout(getContext());
        choices.setOrientation(LinearLayout.VERTICAL);
        choices.setBackgroundColor(0xFFFFFFFF);
        for (final String status : STATUSES) {
            TextView choice = new TextView(getContext());
            choice.setText(status);
            choice.setGravity(Gravity.CENTER_VERTICAL);
            choice.setPadding(48, 36, 48, 36);
            choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // updateFilter gets true for the all-status pick, so the screen can show its
                    // default filter state.
                    mChosenStatus = status.equals(STATUSES[0]) ? "" : status;
                    mActivityCallback.updateFilter(mChosenStatus.isEmpty());
                    mActivityCallback.closeDrawerLayout();
                }
            });
            choices.addView(choice);
        }
        return choices;
    }

    private void load() {
        ListFlowCasesCommand cmd = new ListFlowCasesCommand();
        cmd.setOrganizationId(getArguments().getLong("organizationId"));
        cmd.setType(getArguments().getInt("type"));
        cmd.setLocationType(getArguments().getString("locationType"));
        cmd.setStatus(mStatus);
        ListFlowCasesRequest request = new ListFlowCasesRequest(getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<FlowCaseDTO> cases = ((ListFlowCasesRestResponse) response).getResponse();
        mRows.clear();
        // A null response counts as an empty list, so the tab then reads, for example, 待办(0).
        for (FlowCaseDTO flowCase : cases == null ? new ArrayList<FlowCaseDTO>() : cases) {
            mRows.add(row(flowCase));
        }
        mAdapter.notifyDataSetChanged();
        // The tab is looked up from the stored type; a type outside 1 to 3 gives null, and the tab
        // name is then left alone.
        TaskConstants.TaskTab tab = TaskConstants.TaskTab.fromType(getArguments().getInt("type"));
        if (mActivityCallback != null && tab != null) {
            mActivityCallback.updateTabName(tab, tab.getName() + "(" + mRows.size() + ")");
        }
        return true;
    }

    /** A task's row: its title over its applicant and status. */
    public static Map<String, String> row(FlowCaseDTO flowCase) {
        // The keys "title" and "detail" must match the from-arrays of the SimpleAdapters here and
        // in SearchTaskActivity, which both render these rows.
        Map<String, String> row = new HashMap<>();
        row.put("title", flowCase.getTitle());
        row.put("detail", flowCase.getApplicantName() + "  " + flowCase.getStatus());
        return row;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
