/*
 * Fills a RecyclerView list of door-open log entries through BaseQuickAdapter, which calls convert
 * for each AclinkLogDTO with a holder for the aclink_recycler_item_open_door_record layout. Each
 * row shows the door with its organisation, the kind of authorisation, the opening method and the
 * log time.
 */
package com.taltevo.android.vendor.module.aclink.customization.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevo.aclink.rest.aclink.AclinkLogDTO;
import com.taltevo.aclink.rest.aclink.AclinkLogEventType;
import com.taltevo.aclink.rest.aclink.DoorAuthType;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class OpenDoorRecordAdapter extends BaseQuickAdapter<AclinkLogDTO, BaseViewHolder> {

    /**
     * One instance per adapter, formatting log times as yyyy-MM-dd HH:mm.
     */
    public final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    public OpenDoorRecordAdapter(@Nullable List<AclinkLogDTO> data) {
        super(R.layout.aclink_recycler_item_open_door_record, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AclinkLogDTO item) {

        // 总的开门方式
        String method = "";
        // A null event type, or one outside the six mapped cases, leaves the method text empty.
        if (item.getEventType()!=null){
            switch (AclinkLogEventType.fromCode(item.getEventType())){
                case PHONE_QR_OPEN:
                    method = "扫码开门";
                    break;
                case PHONE_BLE_OPEN:
                    method = "蓝牙开门";
                    break;
                case PHONE_REMOTE_OPEN:
                    method = "远程开门";
                    break;
                case FACE_OPEN:
                    method = "人脸开门";
                    break;
                case CODE_OPEN:
                    method = "密码开门";
                    break;
                case BUTTON_OPEN:
                    method = "物理按钮开门";
                    break;
                default:

                    break;
            }
        }

        // 组装大门名称
        String doorName = "";
        // The organisation is appended in brackets only when a door name exists; e.g. door Gate A
        // with organisation East gives Gate A(East), while an empty door name gives an empty
        // string.
        if (!Utils.isNullString(item.getDoorName())) {
            doorName = item.getDoorName();
            if (!Utils.isNullString(item.getOrganizationName())) {
                doorName+=("(" + item.getOrganizationName() + ")");
            }
        }
        // A null auth type reads as unauthorised, the FOREVER code as regular and any other code
        // as temporary; a null log time leaves the time blank.
        helper.setText(R.id.tv_info, doorName)
                .setText(R.id.tv_auth_type, item.getAuthType() == null ? "未授权" : (item.getAuthType().byteValue() == DoorAuthType.FOREVER.getCode() ? "常规授权" : "临时授权"))
                .setText(R.id.tv_open_method, method)
                .setText(R.id.tv_open_door_time, item.getLogTime() != null ? FORMAT.format(item.getLogTime()) : "");
    }
}
