/*
 * Binds door authorisations into rows that show the door name and the owner name. Tapping a row's
 * add icon posts a ChangeEvent on the default EventBus carrying the item, its adapter position and
 * true, and leaves the handling to whichever subscriber receives it.
 */
package com.taltevo.android.vendor.module.aclink.userside.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.userside.event.ChangeEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonKeyAdapter extends BaseQuickAdapter<DoorAuthLiteDTO, BaseViewHolder> {

    public CommonKeyAdapter(int layoutResId, List<DoorAuthLiteDTO> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DoorAuthLiteDTO item) {
        helper.setText(R.id.tv_ac_name, item.getDoorName())
                .setText(R.id.tv_company_name, item.getOwnerName());

        helper.setOnClickListener(R.id.iv_add, v->{
            // The position is read at tap time rather than bind time, so it follows any later
            // inserts or moves.
            EventBus.getDefault().post(new ChangeEvent(item,helper.getAdapterPosition(),true));
        });
    }
}
