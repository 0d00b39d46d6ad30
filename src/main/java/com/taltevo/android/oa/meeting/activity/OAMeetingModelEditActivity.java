/*
 * Edits one meeting template through two calls of the same request class. onCreate reads the
 * organization and template ids from the intent, and a nonzero id starts a get whose reply fills
 * the three fields. The save button copies the fields into mTemplate and sends it. onRestComplete
 * tells the two replies apart by api key and finishes with RESULT_OK after a save. mTemplate is
 * shared by both paths, so what the get reply holds is what the save sends back, with the edited
 * fields on top.
 */
package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.meeting.rest.MeetingTemplateRequest;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.meeting.GetMeetingTemplateCommand;
import com.taltevo.rest.meeting.MeetingTemplateDTO;
import com.taltevo.rest.meeting.MeetingTemplateRestResponse;

/**
 * Edits a meeting template (extra "templateId"; 0 for a new one) of an organization ("organizationId"):
 * its name, subject and content. Saving it on the server returns RESULT_OK.
 */
public class OAMeetingModelEditActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Starts as an empty template, so a new one can be saved without any get; after each reply it
     * is replaced by the template the server returned.
     */
    private MeetingTemplateDTO mTemplate = new MeetingTemplateDTO();
    private EditText mName;
    private EditText mSubject;
    private EditText mContent;

    public static void actionActivityForResult(int requestCode, Activity activity, long organizationId, Long templateId) {
        Intent intent = new Intent(activity, OAMeetingModelEditActivity.class);
        intent.putExtra("organizationId", organizationId);
        // The conditional unboxes to a primitive long, so the extra is stored as a long that
        // getLongExtra can read; a null id becomes 0, meaning a new template.
        intent.putExtra("templateId", templateId == null ? 0L : templateId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_model_edit);
        mName = findViewById(R.id.et_meeting_model_name);
        mSubject = findViewById(R.id.et_meeting_model_subject);
        mContent = findViewById(R.id.et_meeting_model_content);
        mTemplate.setOrganizationId(getIntent().getLongExtra("organizationId", 0L));
        long templateId = getIntent().getLongExtra("templateId", 0L);
        setTitle(templateId == 0L ? "新增模板" : "编辑模板");
        if (templateId != 0L) {
            GetMeetingTemplateCommand cmd = new GetMeetingTemplateCommand();
            cmd.setId(templateId);
            // Putting the id on mTemplate now means a save pressed before the get reply arrives
            // still carries this template's id.
            mTemplate.setId(templateId);
            send(new MeetingTemplateRequest(this, cmd, MeetingTemplateRequest.API_GET));
        }
        findViewById(R.id.btn_meeting_model_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTemplate.setName(mName.getText().toString());
                mTemplate.setSubject(mSubject.getText().toString());
                mTemplate.setContent(mContent.getText().toString());
                send(new MeetingTemplateRequest(OAMeetingModelEditActivity.this, mTemplate, MeetingTemplateRequest.API_SAVE));
            }
        });
    }

    private void send(MeetingTemplateRequest request) {
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Both apis reply with a MeetingTemplateRestResponse, as MeetingTemplateRequest sets it,
        // so the cast holds for either request.
        mTemplate = ((MeetingTemplateRestResponse) response).getResponse();
        // Any reply not keyed API_SAVE is the get from onCreate, which fills the fields.
        if (request.getApiKey().equals(MeetingTemplateRequest.API_SAVE)) {
            setResult(RESULT_OK);
            finish();
        } else {
            mName.setText(mTemplate.getName());
            mSubject.setText(mTemplate.getSubject());
            mContent.setText(mTemplate.getContent());
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failed get or save only shows the server's message; the screen stays open, so save can
        // be pressed again.
        ToastManager.show(this, errorDescription);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
