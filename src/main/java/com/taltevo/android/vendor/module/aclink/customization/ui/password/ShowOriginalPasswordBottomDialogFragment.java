/*
 * Displays one string passed in through the fragment's arguments in a bottom sheet.
 * Companion.newInstance stores it under the key oldCode and onCreateView reads it back under the
 * same key, so the two must stay matched. The acknowledge button only dismisses the sheet.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.password;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.taltevo.android.vendor.module.aclink.R;

/**
 * Shows the door password that still works while the new one syncs to the lock.
 */
public class ShowOriginalPasswordBottomDialogFragment extends BottomSheetDialogFragment {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * The code travels in the arguments bundle, so the fragment can be recreated with it
         * intact.
         */
        public ShowOriginalPasswordBottomDialogFragment newInstance(String oldCode) {
            ShowOriginalPasswordBottomDialogFragment fragment = new ShowOriginalPasswordBottomDialogFragment();
            Bundle args = new Bundle();
            args.putString("oldCode", oldCode);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aclink_dialog_original_password, container, false);
        ((TextView) view.findViewById(R.id.tv_password)).setText(getArguments().getString("oldCode"));
        view.findViewById(R.id.btn_know).setOnClickListener(v -> dismiss());
        return view;
    }
}
