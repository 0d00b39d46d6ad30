/*
 * Searches the flow cases of an organization by keyword and lists them as two-line rows.
 * actionActivity stores the organization id and the location type's code as extras. search() is
 * reached from the keyboard's search action or the search button and reads them back into a
 * SearchFlowCasesCommand with the trimmed keyword. onRestComplete rebuilds mRows with
 * TaskManageFragment.row, so results look like the task lists, and then tells the SimpleAdapter
 * that its backing list changed.
 */
package com.taltevo.android.vendor.modual.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.flow.SearchFlowCasesRequest;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.task.fragment.TaskManageFragment;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseDTO;
import com.taltevo.rest.flow.FlowCaseLocationType;
import com.taltevo.rest.flow.ListFlowCasesRestResponse;
import com.taltevo.rest.flow.SearchFlowCasesCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Searches the tasks of an organization ("organizationId") seen from a location ("flowCaseLocationType"):
 * those whose title holds the keyword, listed as the task lists list them. An empty keyword is refused.
 */
public class SearchTaskActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * The SimpleAdapter holds this list itself, so it is cleared and refilled in place rather than
     * replaced; each map's "title" and "detail" feed text1 and text2.
     */
    private final List<Map<String, String>> mRows = new ArrayList<>();
    private SimpleAdapter mAdapter;
    private EditText mKeyword;

    public static void actionActivity(Context context, long organizationId, FlowCaseLocationType locationType) {
        // The location type travels as its code string, which search() passes on unchanged as the
        // command's location type.
        context.startActivity(new Intent(context, SearchTaskActivity.class).putExtra("organizationId", organizationId)
                .putExtra("flowCaseLocationType", locationType.getCode()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索任务");
        setContentView(R.layout.activity_search_task);
        mKeyword = findViewById(R.id.et_keyword);
        mAdapter = new SimpleAdapter(this, mRows, android.R.layout.simple_list_item_2,
                new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2});
        ((ListView) findViewById(R.id.list)).setAdapter(mAdapter);
        // Only the search action triggers a search; the listener's result reports whether the
        // event was consumed, so an empty keyword leaves it unconsumed.
        mKeyword.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_SEARCH && search());
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /** Sends the trimmed keyword; an empty one gets a toast and no request. */
    private boolean search() {
        String keyword = mKeyword.getText().toString().trim();
        // The check runs on the trimmed text, so surrounding spaces are never sent.
        if (Utils.isNullString(keyword)) {
            ToastManager.showToastShort(this, "请输入关键字");
            return false;
        }
        SearchFlowCasesCommand cmd = new SearchFlowCasesCommand();
        cmd.setOrganizationId(getIntent().getLongExtra("organizationId", 0L));
        cmd.setLocationType(getIntent().getStringExtra("flowCaseLocationType"));
        cmd.setKeyword(keyword);
        SearchFlowCasesRequest request = new SearchFlowCasesRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
        return true;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<FlowCaseDTO> cases = ((ListFlowCasesRestResponse) response).getResponse();
        mRows.clear();
        // A null result is treated as no matches and leaves the list empty.
        for (FlowCaseDTO flowCase : cases == null ? new ArrayList<FlowCaseDTO>() : cases) {
            mRows.add(TaskManageFragment.row(flowCase));
        }
        // Needed because the adapter was given mRows by reference and does not watch it for
        // changes.
        mAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
