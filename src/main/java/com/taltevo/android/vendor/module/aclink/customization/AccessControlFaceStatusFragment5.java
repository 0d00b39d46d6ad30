/*
 * Shows a face status screen whose single finish button closes the whole host activity rather than
 * only this fragment.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.vendor.module.aclink.R;
import com.google.android.material.button.MaterialButton;

public class AccessControlFaceStatusFragment5 extends BaseFragment {

    public static final String TAG = AccessControlFaceStatusFragment5.class.getSimpleName();

    public MaterialButton mBtnFinish;

    public static AccessControlFaceStatusFragment5 newInstance() {
        return new AccessControlFaceStatusFragment5();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates aclink_fragment_face_status6 without attaching it to container, because the
        // fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.aclink_fragment_face_status6, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must contain btn_finish, since findViewById returns null otherwise and
        // setting the listener would then throw.
        mBtnFinish = view.findViewById(R.id.btn_finish);
        mBtnFinish.setOnClickListener((v)->{
            getActivity().finish();
        });
    }
}
