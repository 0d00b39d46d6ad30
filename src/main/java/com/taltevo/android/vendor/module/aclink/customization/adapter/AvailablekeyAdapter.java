package com.taltevo.android.vendor.module.aclink.customization.adapter;

import android.content.Context;

import com.taltevo.aclink.rest.aclink.AesUserKeyDTO;

import java.util.List;

/**
 * The key cards of MykeyActivity: MyKeyAdapter with the "授权" label of a key that may be lent
 * out (keyType 2) clickable, which calls MykeyActivity.authorize.
 */
public class AvailablekeyAdapter extends MyKeyAdapter {

    public AvailablekeyAdapter(Context context, List<AesUserKeyDTO> aesUserKeyDTOs) {
        super(aesUserKeyDTOs);
        isAuthTypeClickable = true;
    }
}
