/*
 * Collects a subject and content for a new flow case and submits them with CreateFlowCaseRequest.
 * createTask puts the organization id, module id and module type in the intent. The submit button
 * reads them back, with a missing long falling to 0L, and sends them with the trimmed subject and
 * the content as typed. The activity finishes only when the request completes through
 * onRestComplete, so after an error the form stays open with its text.
 */
package com.taltevo.android.vendor.modual.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.flow.CreateFlowCaseRequest;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.CreateFlowCaseCommand;

/**
 * The form of a new task of a module (extras "organizationId", "moduleId", "moduleType"): its subject and
 * content go to the server as the user's application, and the form closes. An empty subject is refused.
 */
public class CreateTaskActivity extends BaseFragmentActivity implements RestCallback {

    private EditText mSubject;
    private EditText mContent;

    /**
     * Launch the form through here, since the submit handler reads these three extras by their
     * literal keys.
     */
    public static void createTask(Context context, long organizationId, long moduleId, String moduleType) {
        context.startActivity(new Intent(context, CreateTaskActivity.class).putExtra("organizationId", organizationId)
                .putExtra("moduleId", moduleId).putExtra("moduleType", moduleType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("新建任务");
        setContentView(R.layout.activity_create_task);
        mSubject = findViewById(R.id.et_task_subject);
        mContent = findViewById(R.id.et_task_content);
        findViewById(R.id.btn_task_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subject is trimmed before the check, so a subject of only spaces counts as
                // empty; the content has no check and may be blank.
                String subject = mSubject.getText().toString().trim();
                if (Utils.isNullString(subject)) {
                    ToastManager.showToastShort(CreateTaskActivity.this, "请输入内容");
                    return;
                }
                CreateFlowCaseCommand cmd = new CreateFlowCaseCommand();
                cmd.setOrganizationId(getIntent().getLongExtra("organizationId", 0L));
                cmd.setModuleId(getIntent().getLongExtra("moduleId", 0L));
                cmd.setModuleType(getIntent().getStringExtra("moduleType"));
                cmd.setSubject(subject);
                cmd.setContent(mContent.getText().toString());
                CreateFlowCaseRequest request = new CreateFlowCaseRequest(CreateTaskActivity.this, cmd);
                request.setRestCallback(CreateTaskActivity.this);
                executeRequest(request.call());
            }
        });
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Closing here rather than in the click handler keeps the typed form when the request
        // fails.
        finish();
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
