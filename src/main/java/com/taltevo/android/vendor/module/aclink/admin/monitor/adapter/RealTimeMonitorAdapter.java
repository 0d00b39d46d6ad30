/*
 * Binds a list of camera video records into a RecyclerView, one inflated card per record, filling
 * in the name, owner, picture and link status. Missing values are hidden with INVISIBLE, so every
 * card keeps the same layout space. Click handling is wired in the ViewHolder constructor and
 * depends on the listener field that exists at that moment. setOnItemClickListener must therefore
 * be called before holders are created, meaning before the adapter is attached and laid out.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.aclink.rest.aclink.AclinkCameraVideoDTO;
import com.taltevo.android.core.log.Utils;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.monitor.StatusType;

import java.util.List;

public class RealTimeMonitorAdapter extends RecyclerView.Adapter<RealTimeMonitorAdapter.ViewHolder> {

    /**
     * The list is kept by reference, so item count and binding always reflect its current
     * contents.
     */
    public List<AclinkCameraVideoDTO> mVideos;

    public RealTimeMonitorAdapter(List<AclinkCameraVideoDTO> videos) {
        this.mVideos = videos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.aclink_monitor_real_time_adapter, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AclinkCameraVideoDTO dto = mVideos.get(position);
        String cameraName = dto.getName();
        if (!Utils.isEmpty(cameraName)) {
            holder.cameraName.setText(cameraName);
            holder.cameraName.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the text's space, so cards with and without a name
            // line up the same.
            holder.cameraName.setVisibility(View.INVISIBLE);

        }
        String ownerName = dto.getOwnerName();
        if (!Utils.isEmpty(ownerName)) {
            holder.ownerName.setText(ownerName);
            holder.ownerName.setVisibility(View.VISIBLE);
        } else {
            holder.ownerName.setVisibility(View.INVISIBLE);
        }
        // The default drawable acts as the placeholder and fallback while the picture URL loads.
        RequestManager.applyPortrait(holder.image, R.drawable.monitor_default_bg, dto.getPicUrl());
        // The status label is hidden both when the status is null and when fromCode finds no
        // matching StatusType.
        if (dto.getStatus() != null) {
            if (StatusType.fromCode(dto.getStatus()) != null) {
                StatusType statusType = StatusType.fromCode(dto.getStatus());
                holder.linkStatus.setText(statusType.getDescription());
                holder.linkStatus.setVisibility(View.VISIBLE);
            } else {
                holder.linkStatus.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.linkStatus.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mVideos.size();
    }

    /**
     * Read when each holder is created and again on each click.
     */
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RoundedNetworkImageView image;
        public TextView cameraName;
        public TextView ownerName;
        public TextView linkStatus;

        private ViewHolder(View itemView) {
            super(itemView);
            image = (RoundedNetworkImageView) itemView.findViewById(R.id.image);
            cameraName = (TextView) itemView.findViewById(R.id.camera_name);
            ownerName = (TextView) itemView.findViewById(R.id.owner_name);
            linkStatus = (TextView) itemView.findViewById(R.id.link_status);

            // Holders created while no listener is set never get a click handler, even if a
            // listener is set later.
            if (mOnItemClickListener != null) {
                itemView.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View collect) {
                        // The check is repeated because the field can be reset to null after the
                        // handler was attached.
                        if (mOnItemClickListener != null) {
                            // getAdapterPosition reports the row's current position, which is
                            // RecyclerView.NO_POSITION (-1) while the item is being removed.
                            mOnItemClickListener.onItemClick(getAdapterPosition());
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the adapter position of a tapped card.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
