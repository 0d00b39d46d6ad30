/*
 * Feeds a pinned-section list from a flat list of WarningItem rows, where each item's type field
 * picks its row kind: type 0 is a header row that the list keeps pinned, and type 1 shows one
 * exception record. getView asks getItemViewType for the kind and inflates the matching layout
 * only when no recycled view is passed in. It then caches a holder in the view's tag, so later
 * binds of that view skip the findViewById lookups. The items list is kept by reference, so
 * getCount and getItem always read its current contents.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.aclink.rest.aclink.AclinkExceptionDTO;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.pinnedsectionlistview.PinnedSectionListView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.monitor.ExceptionType;
import com.taltevo.android.vendor.module.aclink.admin.monitor.WarningItem;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ExceptionWarningAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * BaseAdapter requires getItemViewType to return values from 0 to getViewTypeCount() - 1, so
     * each WarningItem.type must be 0 or 1.
     */
    public static final int VIEW_TYPE_COUNT = 2;

    public List<WarningItem> items;
    /**
     * Shows only the 24-hour hour and minute (for example 14:05), so records from different days
     * that share a clock time show the same text.
     */
    public SimpleDateFormat FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);

    public ExceptionWarningAdapter(List<WarningItem> items) {
        this.items = items;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows (type 0) stick to the top while their section scrolls.
        return viewType == 0;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type is returned unchanged, and getView has a case only for 0 and 1.
        return items.get(position).type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public WarningItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever rows before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        WarningItem warningItem = getItem(position);

        View view = null;
        switch (type) {
            case 0:
                // The list passes in only a recycled view of the same view type, so a reused view
                // already carries a GroupViewHolder in its tag.
                view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.aclink_monitor_exception_reminder_header, parent, false);
                GroupViewHolder groupHolder = getGroupHolder(view);
                groupHolder.textView.setText(warningItem.text);
                break;
            case 1:
                view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.aclink_monitor_exception_reminder_adapter, parent, false);
                ChildViewHolder childHolder = getChildHolder(view);
                AclinkExceptionDTO dto = warningItem.dto;
                // The image is requested again on every bind, which replaces whatever picture the
                // recycled view last showed.
                RequestManager.applyPortrait(childHolder.image, dto.getImgUrl());
                Byte exceptionType = dto.getExceptionType();
                // Every branch sets visibility explicitly because a recycled row keeps its last
                // state. The type label is shown only when the code is present and maps to a
                // non-empty description, and GONE collapses its space otherwise.
                if (exceptionType != null) {
                    String description = ExceptionType.fromCode(exceptionType).getDescription();
                    if (!Utils.isNullString(description)) {
                        childHolder.type.setText(description);
                        childHolder.type.setVisibility(View.VISIBLE);
                    } else {
                        childHolder.type.setVisibility(View.GONE);
                    }
                } else {
                    childHolder.type.setVisibility(View.GONE);
                }
                String cameraName = dto.getCameraName();
                if (!Utils.isNullString(cameraName)) {
                    childHolder.cameraName.setText(cameraName);
                    childHolder.cameraName.setVisibility(View.VISIBLE);
                } else {
                    childHolder.cameraName.setVisibility(View.GONE);
                }
                // The view named ownerName displays the record's door access name.
                String ownerName = dto.getDoorAccessName();
                if (!Utils.isNullString(ownerName)) {
                    childHolder.ownerName.setText(ownerName);
                    childHolder.ownerName.setVisibility(View.VISIBLE);
                } else {
                    childHolder.ownerName.setVisibility(View.GONE);
                }
                // DateFormat.format accepts a Number as epoch milliseconds, so the Long is
                // formatted directly, and a record created at 09:30 local time shows "09:30".
                Long time = dto.getCreateTime() != null ? dto.getCreateTime().getTime() : null;
                if (time != null) {
                    childHolder.duration.setText(FORMAT.format(time));
                    childHolder.duration.setVisibility(View.VISIBLE);
                } else {
                    childHolder.duration.setVisibility(View.GONE);
                }
                break;
        }
        return view;
    }

    private GroupViewHolder getGroupHolder(View convertView) {
        // A freshly inflated view has no tag, so the holder is built once per view and reused on
        // every later bind.
        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    private ChildViewHolder getChildHolder(View convertView) {
        ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    public static class GroupViewHolder {
        public TextView textView;

        private GroupViewHolder(View convertView) {
            // Header layouts must contain a TextView with the platform id text1.
            textView = (TextView) convertView.findViewById(android.R.id.text1);
        }
    }

    /**
     * Holds the five views of an exception row, looked up once when the view is first bound.
     */
    public static class ChildViewHolder {
        public NetworkImageView image;
        public TextView type;
        public TextView cameraName;
        public TextView ownerName;
        public TextView duration;

        private ChildViewHolder(View convertView) {
            image = (NetworkImageView) convertView.findViewById(R.id.image);
            type = (TextView) convertView.findViewById(R.id.type);
            cameraName = (TextView) convertView.findViewById(R.id.camera_name);
            ownerName = (TextView) convertView.findViewById(R.id.owner_name);
            duration = (TextView) convertView.findViewById(R.id.duration);
        }
    }
}
