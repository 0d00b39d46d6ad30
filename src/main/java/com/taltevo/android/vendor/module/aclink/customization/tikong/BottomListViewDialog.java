package com.taltevo.android.vendor.module.aclink.customization.tikong;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The bottom sheet that lists Wanglong devices; WanglongBtAdapter dismisses it before a door is opened.
 */
public class BottomListViewDialog extends BottomSheetDialog {

    public BottomListViewDialog(Context context) {
        super(context);
    }
}
