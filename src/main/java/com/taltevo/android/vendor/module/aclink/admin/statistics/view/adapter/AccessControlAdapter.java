/*
 * List adapter that shows each door by name in a checkable text view. Each row's checked state is
 * read from a SparseBooleanArray that the caller supplies and updates.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter;

import android.util.SparseBooleanArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevo.aclink.rest.aclink.DoorAccessDTO;
import com.taltevo.android.vendor.module.aclink.R;

import java.util.List;

public final class AccessControlAdapter extends BaseQuickAdapter<DoorAccessDTO, BaseViewHolder> {

    public final SparseBooleanArray itemStateArray;

    @SuppressWarnings("unchecked")
    public AccessControlAdapter(List<? extends DoorAccessDTO> items, SparseBooleanArray itemStateArray) {
        super(R.layout.aclink_recycler_item_access_control, (List<DoorAccessDTO>) items);
        this.itemStateArray = itemStateArray;
    }

    @Override
    public void convert(BaseViewHolder helper, DoorAccessDTO item) {
        helper.setText(R.id.text, item != null ? item.getName() : null );
        // Keyed by layout position; a key missing from the array shows unchecked, so the caller
        // toggles a row by writing that key and refreshing.
        helper.setChecked(R.id.text, this.itemStateArray.get(helper.getLayoutPosition(), false));
        // Clicks on the text arrive as child clicks on the caller's item-child-click listener.
        helper.addOnClickListener(R.id.text);
    }
}
