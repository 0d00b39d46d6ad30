/*
 * Shows one meeting template row and routes its taps. A tap on the row calls onItemClick and a tap
 * on the edit view calls onEditClick, each with the template of the latest bind.
 */
package com.taltevo.android.oa.meeting.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.meeting.MeetingTemplateDTO;

/**
 * A meeting template row: its name and subject, and an edit button.
 */
public class OAMeetingModelListHolder extends RecyclerView.ViewHolder {

    public interface OnModelListClickListener {
        void onEditClick(MeetingTemplateDTO meetingTemplateDto);

        void onItemClick(MeetingTemplateDTO meetingTemplateDto);
    }

    private final TextView mName;
    private final TextView mSubject;
    private final View mEdit;

    public OAMeetingModelListHolder(View itemView) {
        super(itemView);
        mName = itemView.findViewById(R.id.tv_meeting_model_name);
        mSubject = itemView.findViewById(R.id.tv_meeting_model_subject);
        mEdit = itemView.findViewById(R.id.tv_meeting_model_edit);
    }

    /**
     * Both click listeners are set again on every bind because a recycled holder shows other
     * templates; the closures capture this bind's template, and with a null listener both taps do
     * nothing.
     */
    public void bind(final MeetingTemplateDTO template, final OnModelListClickListener listener) {
        mName.setText(template.getName());
        mSubject.setText(template.getSubject());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(template);
                }
            }
        });
        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditClick(template);
                }
            }
        });
    }
}
