/*
 * Renders the view type 3 cards for MyNewKeyAdapter, showing the door name and the owner name on a
 * card whose background cycles by position modulo 4. When the DTO's auth type equals the temporary
 * code, convert shows the temporary-authorisation label and makes a tap open TempAuthorizeActivity
 * with the door's hardware id, door id, name and a gradient matching the card. Otherwise the label
 * is hidden.
 */
package com.taltevo.android.vendor.module.aclink.userside.adapter.provider;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.aclink.rest.aclink.DoorAuthType;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.TempAuthorizeActivity;
import com.taltevo.android.vendor.module.aclink.userside.model.AclinkModel;

public class OtherItemProvider extends BaseItemProvider<AclinkModel, BaseViewHolder> {

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.aclink_recycler_item_my_key_other;
    }

    @Override
    public void convert(BaseViewHolder helper, AclinkModel item, int position) {
        // 卡片名称
        final DoorAuthLiteDTO dto = item.getDto();
        // Null or empty names become empty text, so each bind overwrites a recycled card.
        helper.setText(R.id.tv_door_name, TextUtils.isEmpty(dto.getDoorName()) ? "" : dto.getDoorName());

        // 公司名称
        helper.setText(R.id.tv_company_name, TextUtils.isEmpty(dto.getOwnerName()) ? "" : dto.getOwnerName());
        // 卡片背景
        switch (position % 4) {
            // Backgrounds repeat every four cards. For example, position 6 gives remainder 2,
            // which selects the orange card.
            case 0: {
                helper.setBackgroundRes(R.id.card, R.drawable.ac_bg_key_item_blue_flat_with_shadow);
                break;
            }
            case 1: {
                helper.setBackgroundRes(R.id.card, R.drawable.ac_bg_key_item_green_flat_with_shadow);
                break;
            }
            case 2: {
                helper.setBackgroundRes(R.id.card, R.drawable.ac_bg_key_item_orange_flat_with_shadow);
                break;
            }
            case 3: {
                helper.setBackgroundRes(R.id.card, R.drawable.ac_bg_key_item_black_flat_with_shadow);
                break;
            }
            default:
                break;
        }


        // 临时授权
        if (null != dto.getAuthType()) {
            // Only the temporary auth code reveals the label. Other codes and a null auth type
            // both hide it.
            if (dto.getAuthType().byteValue() == DoorAuthType.TEMPERATE.getCode()) {
                helper.setVisible(R.id.tv_temp_auth, true);

                // 临时授权
                helper.setOnClickListener(R.id.tv_temp_auth, v -> {

                    // 当前钥匙的颜色
                    int textColorResId = R.drawable.shape_bg_gradient_dark;
                    // This reads the position from bind time, not tap time. For example, a card
                    // bound at position 5 sends the brown gradient (remainder 1). A null door id
                    // goes out as 0 and a null door name as empty text.
                    switch (position % 4) {
                        case 0:
                            textColorResId = R.drawable.shape_bg_gradient_dark;
                            break;
                        case 1:
                            textColorResId = R.drawable.shape_bg_gradient_brown;
                            break;
                        case 2:
                            textColorResId = R.drawable.shape_bg_gradient_grey;
                            break;
                        case 3:
                            textColorResId = R.drawable.shape_bg_gradient_blue;
                            break;
                        default:
                            break;

                    }
                    // 跳转到临时授权界面
                    TempAuthorizeActivity.actionActivity(v.getContext(),
                            dto.getHardwareId(),
                            null == dto.getDoorId() ? 0 : dto.getDoorId(),
                            null == dto.getDoorName() ? "" : dto.getDoorName(),
                            textColorResId);
                });
            } else {
                // The label must be hidden explicitly, because a recycled card may still show it
                // from a previous temporary key.
                helper.setGone(R.id.tv_temp_auth, false);
            }
        } else {
            // A missing auth type is handled the same way as a non-temporary one.
            helper.setGone(R.id.tv_temp_auth, false);
        }
    }
}
