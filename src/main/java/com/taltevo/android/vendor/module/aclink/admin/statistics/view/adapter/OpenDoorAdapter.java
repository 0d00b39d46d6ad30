/*
 * Adapter for door-open log entries that shows the user name, an authorisation label, and a line
 * naming how the door was opened plus the formatted log time. The opening method is found by
 * comparing the event type with six AclinkLogEventType codes in turn; the first equal code wins.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevo.aclink.rest.aclink.AclinkLogDTO;
import com.taltevo.aclink.rest.aclink.AclinkLogEventType;
import com.taltevo.aclink.rest.aclink.DoorAuthType;
import com.taltevo.android.vendor.module.aclink.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class OpenDoorAdapter extends BaseQuickAdapter<AclinkLogDTO, BaseViewHolder> {


    public SimpleDateFormat formatter = new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA);

    public OpenDoorAdapter(ArrayList<AclinkLogDTO> dtos) {
        super(R.layout.aclink_recycler_item_statistics_open_door_record, dtos);
    }

    @Override
    public void convert(BaseViewHolder helper, AclinkLogDTO item) {
        // The name is written before the null check, so a null item first gets a null name and
        // then throws NullPointerException.
        helper.setText(R.id.name, item != null ? item.getUserName() : null);
        if (item == null) {
            throw new NullPointerException();
        }
        // FOREVER maps to the regular label, any other non-null code to the temporary label, and a
        // null type to the unauthorised label.
        helper.setText(R.id.type, item.getAuthType() != null
                ? (item.getAuthType().byteValue() == DoorAuthType.FOREVER.getCode() ? "常规授权" : "临时授权")
                : "未授权");

        // Stays empty when the event type is null or equals none of the six codes, so that row
        // shows neither a method nor a time.
        String str = "";
        if (item.getEventType() != null) {
            long code = item.getEventType().longValue();
            if (code == AclinkLogEventType.PHONE_BLE_OPEN.getCode()) {
                str = "蓝牙开门  |  " + (formatter.format(item.getLogTime()));
            } else if (code == AclinkLogEventType.PHONE_QR_OPEN.getCode()) {
                str = "二维码开门  |  " + (formatter.format(item.getLogTime()));
            } else if (code == AclinkLogEventType.PHONE_REMOTE_OPEN.getCode()) {
                str = "远程开门  |  " + (formatter.format(item.getLogTime()));
            } else if (code == AclinkLogEventType.BUTTON_OPEN.getCode()) {
                str = "物理按钮开门  |  " + (formatter.format(item.getLogTime()));
            } else if (code == AclinkLogEventType.FACE_OPEN.getCode()) {
                str = "人脸开门  |  " + (formatter.format(item.getLogTime()));
            } else if (code == AclinkLogEventType.CODE_OPEN.getCode()) {
                str = "密码开门  |  " + (formatter.format(item.getLogTime()));
            }
        }

        helper.setText(R.id.open_info, str);
    }
}
