/*
 * Bottom sheet that inflates the rule layout and closes itself when its cancel image is tapped;
 * onDestroyView only delegates to the base class.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltevo.android.vendor.module.aclink.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class RuleBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aclink_dialog_rule, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view here is the one onCreateView returned, so getView below finds the cancel image
        // in the rule layout.
        super.onViewCreated(view, savedInstanceState);
        ((ImageView) this.getView().findViewById(R.id.iv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // dismiss comes from DialogFragment and closes this sheet; no result goes back to
                // the caller.
                dismiss();
            }
        });
    }
}
