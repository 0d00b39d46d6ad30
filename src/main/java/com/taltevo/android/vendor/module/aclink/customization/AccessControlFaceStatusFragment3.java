/*
 * Confirmation page for a photo that failed its recheck while the earlier photo had already been
 * accepted. Its finish button moves the host container to the upload-succeeded page and stores
 * "is_i_know" as true in Stash, and AccessControlFaceStatusFragment2 reads that flag to route
 * straight to the succeeded page next time. The notice text opens the link stored in Stash under
 * "uploadIntro" when one is present. switchContent hides this page and adds or shows the target in
 * the parent fragment's container, or in the activity's content area when there is no parent.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Stash;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.R;
import com.google.android.material.button.MaterialButton;

public class AccessControlFaceStatusFragment3 extends BaseFragment {

    public static final String TAG = AccessControlFaceStatusFragment3.class.getSimpleName();

    public MaterialButton mBtnFinish;
    public TextView mTvFaceNotice;

    /**
     * Created on the first finish tap and reused, so repeated taps show the same instance instead
     * of adding another one.
     */
    public AccessControlFaceStatusFragment1 fragment1;

    public MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {

            //完成，切换到上传成功页面并记录已知晓
            if (v.getId() == R.id.btn_finish) {

                // When the page is detached, the method returns here, so neither the switch nor
                // the stored flag takes effect.
                if (!isAdded())
                    return;
                if (fragment1 == null) {
                    fragment1 = AccessControlFaceStatusFragment1.newInstance();
                }
                switchContent(AccessControlFaceStatusFragment3.this, fragment1);

                // Stored after the switch has been queued; from then on
                // AccessControlFaceStatusFragment2 skips this page for the same two-photo case.
                Stash.put("is_i_know", true);

            } else if (v.getId() == R.id.tv_face_notice) {

                // The link is read from Stash rather than from a response, because this page makes
                // no requests; a missing or blank value makes the tap do nothing.
                String uploadIntro = Stash.getString("uploadIntro");
                if (!Utils.isNullString(uploadIntro)) {
                    UrlHandler.redirect(getContext(), uploadIntro);
                }

            }

        }
    };

    public static AccessControlFaceStatusFragment3 newInstance() {
        AccessControlFaceStatusFragment3 fragment = new AccessControlFaceStatusFragment3();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.aclink_fragment_face_status3, container, false);
        return viewRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnFinish = view.findViewById(R.id.btn_finish);
        mTvFaceNotice = view.findViewById(R.id.tv_face_notice);

        mBtnFinish.setOnClickListener(mildClickListener);
        mTvFaceNotice.setOnClickListener(mildClickListener);

    }

    /**
     * Hides this page and then either adds the target or shows it if it is already added, so a
     * cached page is never added twice; with no parent fragment and no activity nothing happens.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (null == to || null == from) {
            return;
        }

        if (getParentFragment() != null) {
            FragmentTransaction transaction = getParentFragment().getChildFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.content, to).commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        } else if (getActivity() != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(android.R.id.content, to).commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }
}
