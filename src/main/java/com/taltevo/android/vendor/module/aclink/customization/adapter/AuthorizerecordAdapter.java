/*
 * Lets a plain ListView reuse the row binding of a RecyclerView adapter. The same list object is
 * handed to both this adapter and mRows. getView inflates a row or takes the recycled one, wraps
 * it in a fresh BaseViewHolder and passes it with the item to mRows.convert.
 */
package com.taltevo.android.vendor.module.aclink.customization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevo.aclink.rest.aclink.DoorAuthDTO;
import com.taltevo.android.vendor.module.aclink.R;

import java.util.List;

/**
 * The authorisations the user granted, in a ListView; each row is drawn as TempAuthRecordAdapter
 * draws it.
 */
public class AuthorizerecordAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<DoorAuthDTO> mAuths;
    /**
     * Used only for its convert method; it is never attached to a RecyclerView here, so getView
     * supplies the holder itself.
     */
    private final TempAuthRecordAdapter mRows;

    public AuthorizerecordAdapter(Context context, List<DoorAuthDTO> auths) {
        mContext = context;
        mAuths = auths;
        mRows = new TempAuthRecordAdapter(auths);
    }

    @Override
    public int getCount() {
        return mAuths.size();
    }

    @Override
    public DoorAuthDTO getItem(int position) {
        return mAuths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps whatever it showed before, so convert must overwrite every view it
        // sets, or values from another position would remain.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.aclink_recycler_item_temp_auth_record, parent, false);
        // A new holder is built on each call, even for a recycled row.
        mRows.convert(new BaseViewHolder(view), getItem(position));
        return view;
    }
}
