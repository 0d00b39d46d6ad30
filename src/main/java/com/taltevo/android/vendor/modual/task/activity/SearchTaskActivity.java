package com.taltevo.android.vendor.modual.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.rest.flow.FlowCaseLocationType;

/**
 * Searches the tasks of an organization ("organizationId") seen from a location ("flowCaseLocationType").
 */
public class SearchTaskActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, long organizationId, FlowCaseLocationType locationType) {
        context.startActivity(new Intent(context, SearchTaskActivity.class).putExtra("organizationId", organizationId)
                .putExtra("flowCaseLocationType", locationType.getCode()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索任务");
        EditText input = new EditText(this);
        input.setHint("搜索任务");
        setContentView(input);
    }
}
