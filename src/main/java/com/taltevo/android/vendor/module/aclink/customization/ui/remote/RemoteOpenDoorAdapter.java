/*
 * Binds each AesUserKeyDTO to a row of the shared bluetooth item layout. Each row gets a
 * background colour chosen by its position, the door name, and the owner name shown only when it
 * has visible text. Its open-door button is registered as a child-click target.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.remote;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevo.aclink.rest.aclink.AesUserKeyDTO;
import com.taltevo.android.vendor.module.aclink.R;

import java.util.ArrayList;

public final class RemoteOpenDoorAdapter extends BaseQuickAdapter<AesUserKeyDTO, BaseViewHolder> {

    public RemoteOpenDoorAdapter(ArrayList<AesUserKeyDTO> data) {
        super(R.layout.aclink_recycler_item_bluetooth, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AesUserKeyDTO item) {

        // Backgrounds cycle every four rows, e.g. position 5 gives 5 % 4 = 1, green. If the
        // position is RecyclerView.NO_POSITION (-1), -1 % 4 is -1, no case matches and the row
        // keeps its earlier background.
        switch (helper.getAdapterPosition() % 4) {
            default:
                break;
            case 3:
                helper.itemView.setBackgroundResource(R.drawable.ac_bg_bluetooth_item_orange);
                break;
            case 2:
                helper.itemView.setBackgroundResource(R.drawable.ac_bg_bluetooth_item_purple);
                break;
            case 1:
                helper.itemView.setBackgroundResource(R.drawable.ac_bg_bluetooth_item_green);
                break;
            case 0:
                helper.itemView.setBackgroundResource(R.drawable.ac_bg_bluetooth_item_blue);
        }

        String str;
        // A null item or null name yields empty text, and the flag passed for tv_company is true
        // only when the owner name has non-blank text.
        helper.setText(R.id.name,
                null != item && (str = item.getDoorName()) != null ? str : "")
                .setText(R.id.tv_company, null != item && (str = item.getOwnerName()) != null ? str : "")
                .setGone(R.id.tv_company, !isNullOrBlank(null != item ? item.getOwnerName() : null))
                .addOnClickListener(R.id.btn_open_door);

    }

    // True when the text is null, empty or whitespace only.
    private static boolean isNullOrBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                return false;
            }
        }
        return true;
    }

}
