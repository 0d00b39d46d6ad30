/*
 * RecyclerView adapter built on BaseQuickAdapter that binds each LockDevice to the
 * aclink_recycler_item_bluetooth layout. Row backgrounds cycle through four colours by adapter
 * position. Each row shows a name and, when present, an owner line. The open-door button is
 * registered as a child click target, so taps reach the hosting screen's item-child-click listener
 * rather than the row click.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.bluetooth;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.model.LockDevice;

import java.util.ArrayList;

public final class BluetoothOpenDoorAdapter extends BaseQuickAdapter<LockDevice, BaseViewHolder> {

    public BluetoothOpenDoorAdapter(ArrayList<LockDevice> data) {
        super(R.layout.aclink_recycler_item_bluetooth, checkedData(data));
    }


    /**
     * The null check sits in a static helper because Java requires the super constructor call to
     * be the first statement.
     */
    private static ArrayList<LockDevice> checkedData(ArrayList<LockDevice> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        return data;
    }

    @Override
    public void convert(BaseViewHolder helper, LockDevice item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        // Position 0 is blue, 1 green, 2 purple, 3 orange, then the cycle repeats: 6 % 4 = 2 gives
        // purple. A position of -1 yields -1, matches no case, and leaves the background
        // unchanged.
        switch (helper.getAdapterPosition() % 4) {
            case 0:
                helper.itemView.setBackgroundResource(R.drawable.ac_bg_bluetooth_item_blue);
                break;
            case 1:
                helper.itemView.setBackgroundResource(R.drawable.ac_bg_bluetooth_item_green);
                break;
            case 2:
                helper.itemView.setBackgroundResource(R.drawable.ac_bg_bluetooth_item_purple);
                break;
            case 3:
                helper.itemView.setBackgroundResource(R.drawable.ac_bg_bluetooth_item_orange);
                break;
        }

        // The name uses displayName and falls back to btName. The company text uses ownerName or
        // an empty string. The company view is visible only when ownerName is non-null and not
        // blank, and is gone otherwise.
        helper.setText(R.id.name, item != null ? item.getDisplayName() != null ? item.getDisplayName() : item.getBtName() : null)
                .setText(R.id.tv_company, item != null ? item.getOwnerName() != null ? item.getOwnerName() : "" : "")
                .setGone(R.id.tv_company, null == item || item.getOwnerName() == null || StringsKt.isBlank(item.getOwnerName()) ? false : true)
                .addOnClickListener(R.id.btn_open_door);
    }
}
