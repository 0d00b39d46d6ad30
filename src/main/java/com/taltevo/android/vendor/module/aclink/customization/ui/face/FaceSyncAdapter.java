/*
 * Binds each AesUserKeyDTO to one list row, showing the door and owner names and marking whether
 * the key's sync status equals the success code. The constructor passes the row layout and backing
 * list to the base adapter, and convert fills one row per item.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.face;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevo.aclink.rest.aclink.AclinkPhotoSyncErrorCode;
import com.taltevo.aclink.rest.aclink.AesUserKeyDTO;
import com.taltevo.android.vendor.module.aclink.R;

import java.util.ArrayList;
import java.util.Objects;

public final class FaceSyncAdapter extends BaseQuickAdapter<AesUserKeyDTO, BaseViewHolder> {

    /**
     * 构造
     *
     * @param data 数据
     */
    public FaceSyncAdapter(ArrayList<AesUserKeyDTO> data) {
        super(R.layout.aclink_recycler_item_async, data);
    }

    /**
     * 渲染
     */
    @Override
    public void convert(BaseViewHolder helper, AesUserKeyDTO item) {
        // A null item or name gives empty text, and Objects.equals keeps a null item or status
        // from throwing. A status other than success shows the failure label with the gray dot;
        // success hides it and uses the theme dot.
        helper
                .setText(R.id.tv_name, item == null || item.getDoorName() == null ? "" : item.getDoorName())
                .setText(R.id.tv_company, item == null || item.getOwnerName() == null ? "" : item.getOwnerName())
                .setVisible(R.id.tv_failure, !Objects.equals(item == null ? null : item.getSyncStatus(), AclinkPhotoSyncErrorCode.SUCCESS.getCode()))
                .setBackgroundRes(R.id.view_status, Objects.equals(item == null ? null : item.getSyncStatus(), AclinkPhotoSyncErrorCode.SUCCESS.getCode()) ? R.drawable.ac_shape_circle_theme : R.drawable.ac_shape_circle_gray);
    }
}
