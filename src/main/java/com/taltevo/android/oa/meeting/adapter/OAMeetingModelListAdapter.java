/*
 * Feeds a RecyclerView with the meeting templates plus one footer row that is always present, even
 * with no templates. Rows are replaced or appended through setData and addData, while updateStatus
 * redraws only the footer, so paging callers call both: one for the rows, one for the footer text.
 */
package com.taltevo.android.oa.meeting.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.base.holder.LoadingHolder;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingModelListHolder;
import com.taltevo.rest.meeting.MeetingTemplateDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting templates, one row each, then a LoadingHolder footer at position getListCount() showing the
 * loading status (see LoadingHolder).
 */
public class OAMeetingModelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TEMPLATE = 0;
    private static final int TYPE_FOOTER = 1;

    private final List<MeetingTemplateDTO> mTemplates = new ArrayList<>();
    /**
     * Handed to LoadingHolder, which uses it as an index into four texts, so it must stay within 0
     * to 3; it starts at 0, the "more can load" text.
     */
    private int mStatus;
    private OAMeetingModelListHolder.OnModelListClickListener mModelListClickListener;
    private LoadingHolder.OnItemClickListener mErrorClickListener;

    public void setOnModelListClickListener(OAMeetingModelListHolder.OnModelListClickListener listener) {
        mModelListClickListener = listener;
    }

    public void setOnErrorClickListener(LoadingHolder.OnItemClickListener listener) {
        mErrorClickListener = listener;
    }

    /**
     * Replaces all rows, as for a first page or a refresh; addData appends a further page instead.
     */
    public void setData(List<MeetingTemplateDTO> templates) {
        mTemplates.clear();
        mTemplates.addAll(templates);
        notifyDataSetChanged();
    }

    public void addData(List<MeetingTemplateDTO> templates) {
        mTemplates.addAll(templates);
        notifyDataSetChanged();
    }

    /** The number of templates (the footer not counted). */
    public int getListCount() {
        return mTemplates.size();
    }

    public int getStatus() {
        return mStatus;
    }

    public void updateStatus(int status) {
        mStatus = status;
        // The footer's position equals the number of templates, for example 5 with templates at 0
        // to 4, so only the footer is rebound.
        notifyItemChanged(mTemplates.size());
    }

    @Override
    public int getItemCount() {
        // One extra for the footer: with 0 templates the count is 1 and the list shows only the
        // footer.
        return mTemplates.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mTemplates.size() ? TYPE_TEMPLATE : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TEMPLATE) {
            return new OAMeetingModelListHolder(inflater.inflate(R.layout.item_oa_meeting_model, parent, false));
        }
        return new LoadingHolder((TextView) inflater.inflate(R.layout.item_loading_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, fixed by the view type in onCreateViewHolder, decides which bind
        // runs.
        if (holder instanceof OAMeetingModelListHolder) {
            ((OAMeetingModelListHolder) holder).bind(mTemplates.get(position), mModelListClickListener);
        } else {
            ((LoadingHolder) holder).bind(mStatus, mErrorClickListener);
        }
    }
}
