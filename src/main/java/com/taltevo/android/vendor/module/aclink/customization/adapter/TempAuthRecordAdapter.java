/*
 * Binds temporary door authorization records into recycler rows through BaseQuickAdapter, which
 * calls convert once for each item with that row's view helper. Each row shows the authorized
 * door, the person it was granted to, a valid or expired status in its own color, and the start of
 * validity as year-month-day hour:minute.
 */
package com.taltevo.android.vendor.module.aclink.customization.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevo.aclink.rest.aclink.DoorAuthDTO;
import com.taltevo.aclink.rest.aclink.DoorAuthStatus;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

//临时授权记录列表adapter
public class TempAuthRecordAdapter extends BaseQuickAdapter<DoorAuthDTO, BaseViewHolder> {
    /**
     * Locale.US fixes the digits and separators whatever the device language is.
     */
    public final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    public TempAuthRecordAdapter(@Nullable List<DoorAuthDTO> datas) {
        super(R.layout.aclink_recycler_item_temp_auth_record, datas);
    }

    @Override
    public void convert(BaseViewHolder helper, DoorAuthDTO item) {
        // Status compares the byte value with the VALID code. A match shows 有效 in light gray, any
        // other code shows 已失效 in orange, and a null status shows empty text in light gray. Null
        // or empty door and nick names leave only the prefix, and a null validFromMs leaves the
        // time blank.
        helper.setText(R.id.tv_door_name, "授权门禁：" + (Utils.isNullString(item.getDoorName()) ? "" : item.getDoorName()))
                .setText(R.id.tv_status, item.getStatus() == null ? "" : (item.getStatus().byteValue() == DoorAuthStatus.VALID.getCode() ? "有效" : "已失效"))
                .setTextColor(R.id.tv_status,
                        item.getStatus() == null ? ContextCompat.getColor(helper.itemView.getContext(), R.color.sdk_color_gray_light) : (
                                item.getStatus().byteValue() == DoorAuthStatus.VALID.getCode() ? ContextCompat.getColor(helper.itemView.getContext(), R.color.sdk_color_gray_light) : ContextCompat.getColor(helper.itemView.getContext(), R.color.sdk_color_orange)
                        ))
                .setText(R.id.tv_nick_name, "授权给：" + (Utils.isNullString(item.getNickname()) ? "" : item.getNickname()))
                .setText(R.id.tv_create_time, item.getValidFromMs() != null ? FORMAT.format(item.getValidFromMs()) : "");
    }
}
