/*
 * Fills list rows with door access entries, each row showing a numbered device label and the
 * entry's display name. getView inflates a row only when no recycled view is passed in. getHolder
 * then fetches the Holder kept in the view's tag, or creates one, so findViewById runs once per
 * row view. bindView fills that Holder for the current position.
 */
package com.taltevo.android.vendor.module.aclink.customization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.aclink.rest.aclink.DoorAccessDTO;
import com.taltevo.android.vendor.module.aclink.R;

import java.util.List;

public class ShowDeviceListAdapter extends BaseAdapter {
    public Context mContext;

    public List<DoorAccessDTO> dataList;

    public LayoutInflater mInflater;

    public ShowDeviceListAdapter(Context context, List<DoorAccessDTO> dataList){
        this.mContext = context;
        this.dataList = dataList;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows already carry their Holder in the tag, so inflation happens only for new
        // row views.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.aclink_item_device,parent,false);
        }

        DoorAccessDTO data = (DoorAccessDTO) getItem(position);
        Holder holder = getHolder(convertView);
        holder.bindView(position,data);
        return convertView;
    }

    public Holder getHolder(View view){
        Holder holder = (Holder) view.getTag();
        if(holder == null){
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * Static, so it keeps no reference to the adapter and only caches the two text views of one
     * row.
     */
    public static class Holder {
        public TextView tvKey;
        public TextView tvValue;

        private Holder(View view) {
            tvKey = (TextView) view.findViewById(R.id.tv_keyname);
            tvValue = (TextView) view.findViewById(R.id.tv_value);
        }

        public void bindView(int position, DoorAccessDTO data) {
            if(data != null){
                // The label is 1-based: position 0 shows 设备1 and position 2 shows 设备3.
                tvKey.setText("设备" + (position + 1));
                // A null display name is set as a single space, so a recycled row never keeps the
                // name of the item it showed before.
                tvValue.setText(data.getDisplayName() == null ? " " : data.getDisplayName());
            }
        }
    }
}
