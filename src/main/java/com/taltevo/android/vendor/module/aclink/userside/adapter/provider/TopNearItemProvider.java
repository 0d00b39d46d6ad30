/*
 * Binds one recycler row of the key list for top-near models. It fills the door and owner names
 * and cycles four card styles by row position. When the authorization is the temporary type, a
 * temp-auth label is shown. Clicking that label opens TempAuthorizeActivity for the door;
 * otherwise the label is hidden.
 */
package com.taltevo.android.vendor.module.aclink.userside.adapter.provider;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.aclink.rest.aclink.DoorAuthType;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.TempAuthorizeActivity;
import com.taltevo.android.vendor.module.aclink.userside.model.AclinkModel;

public class TopNearItemProvider extends BaseItemProvider<AclinkModel, BaseViewHolder> {
    /**
     * Returns 4, the same value as AclinkModel.TOP_NEAR, so the multi-type adapter sends models
     * with that item type to this provider.
     */
    @Override public int viewType() {
        return 4;
    }

    @Override public int layout() {
        return R.layout.aclink_recycler_item_my_key_top_near;
    }

    @Override public void convert(BaseViewHolder baseViewHolder, AclinkModel doorAuthLiteDTO, int position) {
        final DoorAuthLiteDTO data = doorAuthLiteDTO.getDto();
        // Empty or null names become an empty string, so a recycled row never keeps the previous
        // door's text.
        baseViewHolder.setText(R.id.tv_door_name, TextUtils.isEmpty(data.getDoorName()) ? "" : data.getDoorName());
        baseViewHolder.setText(R.id.tv_company_name, TextUtils.isEmpty(data.getOwnerName()) ? "" : data.getOwnerName());
        // Styles repeat every four rows: position 6 gives 6 % 4 = 2, the orange card. The
        // background and the nearby-label color are both reset on each bind, so reused holders
        // take the new row's style.
        switch (position % 4) {
            case 0: {
                baseViewHolder.setBackgroundRes(R.id.card, R.drawable.ac_bg_key_item_blue_flat_with_shadow);
                baseViewHolder.setTextColor(R.id.tv_nearby, Color.parseColor("#07A6F0"));
            }
            break;
            case 1: {
                baseViewHolder.setBackgroundRes(R.id.card, R.drawable.ac_bg_key_item_green_flat_with_shadow);
                baseViewHolder.setTextColor(R.id.tv_nearby, Color.parseColor("#13C2C2"));
            }
            break;
            case 2: {
                baseViewHolder.setBackgroundRes(R.id.card, R.drawable.ac_bg_key_item_orange_flat_with_shadow);
                baseViewHolder.setTextColor(R.id.tv_nearby, Color.parseColor("#E4BE82"));
            }
            break;
            case 3: {
                baseViewHolder.setBackgroundRes(R.id.card, R.drawable.ac_bg_key_item_black_flat_with_shadow);
                baseViewHolder.setTextColor(R.id.tv_nearby, Color.parseColor("#5F6370"));
            }
            break;
        }

        // A null auth type is treated like any non-temporary type and hides the label.
        if (data.getAuthType() != null) {
            if (data.getAuthType().byteValue() == DoorAuthType.TEMPERATE.getCode()) {
                baseViewHolder.setVisible(R.id.tv_temp_auth, true);
                // The listener captures this bind's position and data and is replaced on each bind
                // that reaches here.
                baseViewHolder.setOnClickListener(R.id.tv_temp_auth, (v) -> {
                    int bgRes = R.drawable.shape_bg_gradient_dark;
                    // Uses the same position % 4 as the card style but a different mapping;
                    // position 1 has a green card but gets the brown gradient.
                    switch (position % 4) {
                        case 0: {
                            bgRes = R.drawable.shape_bg_gradient_dark;
                            break;
                        }
                        case 1: {
                            bgRes = R.drawable.shape_bg_gradient_brown;
                            break;
                        }
                        case 2: {
                            bgRes = R.drawable.shape_bg_gradient_grey;
                            break;
                        }
                        case 3: {
                            bgRes = R.drawable.shape_bg_gradient_blue;
                            break;
                        }
                        default:
                            break;
                    }
                    // A missing door id is sent as 0 and a missing door name as an empty string.
                    TempAuthorizeActivity.actionActivity(v.getContext(), data.getHardwareId(),
                            data.getDoorId() == null ? 0L : data.getDoorId(),
                            data.getDoorName() == null ? "" : data.getDoorName(),
                            bgRes);
                });
            } else {
                // Passing false to setGone sets the label to GONE, so it takes no space in the
                // card.
                baseViewHolder.setGone(R.id.tv_temp_auth, false);
            }
        } else {
            baseViewHolder.setGone(R.id.tv_temp_auth, false);
        }

    }


}
