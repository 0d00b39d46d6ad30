/*
 * Binds each door authorization to one row of a RecyclerView list, showing door name, owner name,
 * tag badges and the password code. The row background cycles through four colours by adapter
 * position. The tag flags are derived from the auth type and the description field.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.password;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevo.aclink.rest.aclink.DoorAuthDTO;
import com.taltevo.aclink.rest.aclink.DoorAuthType;
import com.taltevo.android.vendor.module.aclink.R;

import java.util.ArrayList;

public final class PasswordOpenDoorAdapter extends BaseQuickAdapter<DoorAuthDTO, BaseViewHolder> {

    /**
     * The given list is handed to BaseQuickAdapter as the backing data for the
     * aclink_recycler_item_password layout.
     */
    public PasswordOpenDoorAdapter(ArrayList<DoorAuthDTO> doors) {
        super(R.layout.aclink_recycler_item_password, doors);
    }

    @Override
    public void convert(BaseViewHolder helper, DoorAuthDTO item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        // Colours repeat every four rows: positions 0, 4, 8 are blue, 1 green, 2 purple, 3 orange.
        // A position of -1 gives a remainder of -1, matches no case, and leaves the recycled
        // view's previous background in place.
        switch (helper.getAdapterPosition() % 4) {
            case 0:
                helper.itemView.setBackgroundResource(R.drawable.ac_bg_bluetooth_item_blue_with_shadow);
                break;
            case 1:
                helper.itemView.setBackgroundResource(R.drawable.ac_bg_bluetooth_item_green_with_shadow);
                break;
            case 2:
                helper.itemView.setBackgroundResource(R.drawable.ac_bg_bluetooth_item_purple_with_shadow);
                break;
            case 3:
                helper.itemView.setBackgroundResource(R.drawable.ac_bg_bluetooth_item_orange_with_shadow);
                break;
        }

        // A null item yields empty name and company text and a null password. The company flag is
        // true only for a non-blank owner name. The temporary tag flag is true when authType
        // equals DoorAuthType.TEMPERATE's code. The top tag flag is true when description is
        // exactly "top". The container flag is true when either tag flag is true.
        helper.setText(R.id.name, TextUtils.isEmpty(item != null ? item.getDoorName() : null) ? "" : item != null ? item.getDoorName() : null)
                .setText(R.id.company, TextUtils.isEmpty(item != null ? item.getOwnerName() : null) ? "" : item != null ? item.getOwnerName() : null)
                .setGone(R.id.company, !((item != null ? item.getOwnerName() : null) == null || StringsKt.isBlank(item != null ? item.getOwnerName() : null)))
                .setGone(R.id.tv_tag_temp_auth, (item != null ? item.getAuthType() : null) != null && (item != null ? item.getAuthType() : null) == DoorAuthType.TEMPERATE.getCode())
                .setGone(R.id.tv_tag_top, Intrinsics.areEqual("top", item != null ? item.getDescription() : null))
                .setGone(R.id.tag_container, (item != null ? item.getAuthType() : null) != null && (item != null ? item.getAuthType() : null) == DoorAuthType.TEMPERATE.getCode()
                        || Intrinsics.areEqual("top", item != null ? item.getDescription() : null))
                .setText(R.id.password, item != null ? item.getNewCode() : null);
    }
}
