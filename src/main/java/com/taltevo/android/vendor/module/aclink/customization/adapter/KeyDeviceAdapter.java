/*
 * Lists the doors of one key in a ListView. Each row is labelled by its 1-based position and shows
 * the door's display name beside it.
 */
package com.taltevo.android.vendor.module.aclink.customization.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.aclink.rest.aclink.DoorAccessDTO;
import com.taltevo.android.vendor.module.aclink.R;

import java.util.List;

/**
 * The doors a key opens, one row each: "设备n" and the door's name.
 */
public class KeyDeviceAdapter extends BaseAdapter {

    private final List<DoorAccessDTO> mDoors;

    public KeyDeviceAdapter(List<DoorAccessDTO> doors) {
        mDoors = doors;
    }

    @Override
    public int getCount() {
        return mDoors.size();
    }

    @Override
    public Object getItem(int position) {
        return mDoors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both labels are set on every call, so a recycled row is fully rewritten.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.aclink_item_device, parent, false);
        ((TextView) view.findViewById(R.id.tv_keyname)).setText("设备" + (position + 1));
        // Position 0 is labelled 设备1, position 4 is labelled 设备5. A door with a null display name
        // shows a single space.
        String name = mDoors.get(position).getDisplayName();
        ((TextView) view.findViewById(R.id.tv_value)).setText(name == null ? " " : name);
        return view;
    }
}
