/*
 * Adapter for face-recognition records that fills each row with the nickname, an enter-or-leave
 * label, and an authorisation label joined to the log time.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevo.aclink.rest.aclink.AclinkEnterStatus;
import com.taltevo.aclink.rest.aclink.DoorAuthType;
import com.taltevo.aclink.rest.aclink.FaceRecRecordDTO;
import com.taltevo.android.vendor.module.aclink.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class EnterRecordAdapter extends BaseQuickAdapter<FaceRecRecordDTO, BaseViewHolder> {

    /**
     * Gives the year, the month and day without padding, then the 24-hour time.
     */
    public SimpleDateFormat formatter = new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA);

    public EnterRecordAdapter(ArrayList<FaceRecRecordDTO> dtos) {
        super(R.layout.aclink_recycler_item_statistics_open_door_record, dtos);
    }

    @Override
    public void convert(BaseViewHolder helper, FaceRecRecordDTO item) {
        // A null record throws NullPointerException before any view is written.
        if (item == null) {
            throw new NullPointerException();
        }
        helper.setText(R.id.name, item.getNickName());
        // Only the OUT code selects the leave label; any other status, null included, shows the
        // enter label.
        helper.setText(R.id.type, item.getEnterStatus() != null ? (item.getEnterStatus().byteValue() == AclinkEnterStatus.OUT.getCode() ? "离开门禁" : "进入门禁") : "进入门禁");

        String str = "";
        // FOREVER gives the regular label, any other non-null code the temporary label, and null
        // the unauthorised label; each appends the same separator and formatted time.
        if (item.getAuthType() != null) {
            byte code = item.getAuthType().byteValue();
            str = code == DoorAuthType.FOREVER.getCode() ? "常规授权  |  " + (formatter.format(item.getLogTime())) : "临时授权  |  " + (formatter.format(item.getLogTime()));
        } else {
            str = "未授权  |  " + (formatter.format(item.getLogTime()));
        }
        helper.setText(R.id.open_info, str);
    }
}
