/*
 * List adapter that loads all communities from DataRepository once, at construction, and shows
 * each as a checkable text whose state comes from a caller-held SparseBooleanArray.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.model.ChooseModel;
import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository;

public final class CommunityAdapter extends BaseQuickAdapter<ChooseModel, BaseViewHolder> {

    public final SparseBooleanArray itemStateArray;

    public CommunityAdapter(Context context, SparseBooleanArray itemStateArray) {
        super(R.layout.aclink_recycler_item_community, DataRepository.INSTANCE.getAllCommunities(context));
        this.itemStateArray = itemStateArray;
    }

    @Override
    public void convert(BaseViewHolder helper, ChooseModel item) {
        helper.setText(R.id.text, item != null ? item.getName() : null);
        // Keyed by adapter position, with absent keys showing unchecked; the text's click is
        // registered as a child click so the caller can flip that key.
        helper.setChecked(R.id.text, this.itemStateArray.get(helper.getAdapterPosition(), false));
        helper.addOnClickListener(R.id.text);
    }

}
