/*
 * Shows a list of tags as "#name" labels in a RecyclerView. setHotTags swaps in a whole new list
 * and redraws every row. A tap goes to an optional listener with the row's current adapter
 * position.
 */
package com.taltevo.android.vendor.main.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.hotTag.TagDTO;

import java.util.List;

/**
 * The forum feed's strip of hot tags; tapping a tag tells the listener its position.
 */
public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.TagHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;
    /**
     * May be null, which getItemCount treats as empty. The caller's list is held, not copied.
     */
    private List<TagDTO> mHotTags;
    private OnItemClickListener mListener;

    public InformationAdapter(Context context, List<TagDTO> hotTags) {
        mContext = context;
        mHotTags = hotTags;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setHotTags(List<TagDTO> hotTags) {
        mHotTags = hotTags;
        // Redraws every row, as the adapter does not track which tags changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item layout's root must be a TextView, because onBindViewHolder casts itemView to
        // one.
        return new TagHolder(LayoutInflater.from(mContext).inflate(R.layout.item_info_flow_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final TagHolder holder, int position) {
        ((TextView) holder.itemView).setText("#" + mHotTags.get(position).getName());
        // A new click listener is set on each bind, replacing the one from the holder's previous
        // row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at click time, so it matches the row even after items
                    // move. It can be RecyclerView.NO_POSITION (-1) while the row is being
                    // removed.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so no row is bound before tags arrive.
        return mHotTags == null ? 0 : mHotTags.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        TagHolder(View itemView) {
            super(itemView);
        }
    }
}
