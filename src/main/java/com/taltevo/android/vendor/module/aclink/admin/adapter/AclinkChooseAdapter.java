/*
 * Shows a list of ChooseModel entries as single text rows with each entry's name. The adapter
 * reads the caller's list directly, so the caller refreshes rows by changing that list and calling
 * notifyDataSetChanged.
 */
package com.taltevo.android.vendor.module.aclink.admin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.vendor.module.aclink.admin.model.ChooseModel;

import java.util.List;

/**
 * A pick list: one row with the name of each entry.
 */
public class AclinkChooseAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * This is the caller's own list, not a copy; AclinkChooseActivity clears and refills it in
     * place.
     */
    private final List<ChooseModel> mData;

    public AclinkChooseAdapter(Context context, List<ChooseModel> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ChooseModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        Long id = getItem(position).getId();
        // The entry's id is used when set. A null id falls back to the row position, so an entry
        // with no id at position 3 reports id 3.
        return id == null ? position : id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when no recycled view is given, and a recycled row just gets
            // its text replaced.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        String name = getItem(position).getName();
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(name == null ? "" : name);
        return convertView;
    }
}
