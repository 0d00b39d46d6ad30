/*
 * Inflates a fixed explanation layout in a bottom sheet; nothing is passed in, and the acknowledge
 * button only dismisses it.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.qr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.taltevo.android.vendor.module.aclink.R;

/**
 * Explains a union ("一码通") QR key: one code that opens every door it covers.
 */
public class OneInAllBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aclink_dialog_one_in_all, container, false);
        view.findViewById(R.id.btn_know).setOnClickListener(v -> dismiss());
        return view;
    }
}
