/*
 * Binds door authorisations into drag-capable rows that show the door name and the owner name.
 * Tapping a row's delete icon posts a ChangeEvent on the default EventBus with the item, its
 * adapter position and false, the opposite flag to the one CommonKeyAdapter's add icon sends.
 */
package com.taltevo.android.vendor.module.aclink.userside.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.userside.event.ChangeEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TopKeyAdapter extends BaseItemDraggableAdapter<DoorAuthLiteDTO, BaseViewHolder> {

    public TopKeyAdapter(int layoutResId, List<DoorAuthLiteDTO> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DoorAuthLiteDTO item) {
        helper.setText(R.id.tv_ac_name, item.getDoorName())
                .setText(R.id.tv_company_name, item.getOwnerName());

        helper.setOnClickListener(R.id.iv_delete, v->{
            // The position is fetched at click time, so it stays correct after a drag has
            // reordered the rows.
            EventBus.getDefault().post(new ChangeEvent(item,helper.getAdapterPosition(),false));
        });
    }
}
