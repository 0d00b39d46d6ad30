/*
 * Displays the user's current face photo with a retake button and a help link, built from two
 * string arguments. The Companion factory writes avatarUrl and uploadIntro into the arguments
 * bundle, onCreate copies them into fields, and onViewCreated loads the circular avatar with Glide
 * and wires both clicks. Retake opens ShotFaceActivity with request code 18. When a RESULT_OK
 * reaches this fragment, the parent fragment's child container R.id.content is switched to
 * AccessControlFaceStatusFragment2.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.R;

public final class AccessControlFaceStatusFragmentApplyDelete extends BaseFragment {

    /**
     * Both fields start as "" and are overwritten in onCreate before any view exists, so the click
     * handlers read the argument values.
     */
    public String avatarUrl = "";
    public String mUploadIntro = "";

    public static final Companion Companion = new Companion(null);

    /**
     * Static setter that overwrites mUploadIntro on the given instance; a value set before
     * onCreate is replaced there by the argument value.
     */
    public static final void access$setMUploadIntro$p(AccessControlFaceStatusFragmentApplyDelete fragment, String mUploadIntro) {
        fragment.mUploadIntro = mUploadIntro;
    }

    /**
     * 获取实例
     */
    public static final AccessControlFaceStatusFragmentApplyDelete newInstance(@NonNull String avatarUrl, @NonNull String uploadIntro) {
        return Companion.newInstance(avatarUrl, uploadIntro);
    }

    /**
     * requestCode is not checked, so any RESULT_OK delivered to this fragment triggers the swap;
     * the only request started in this file uses code 18.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Without a parent fragment there is no child manager holding R.id.content to swap, so
            // the result is dropped.
            if (getParentFragment() == null) {
                // ignore
                return;
            }

            Fragment parentFragment = this.getParentFragment();
            if (parentFragment == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                Intrinsics.checkNotNullExpressionValue(parentFragment, "parentFragment!!");
                // commitAllowingStateLoss does not throw when the parent's state is already saved,
                // which can be the case while results are delivered; the replacement may then be
                // lost on restore.
                parentFragment.getChildFragmentManager().beginTransaction()
                        .replace(R.id.content, AccessControlFaceStatusFragment2.newInstance())
                        .commitAllowingStateLoss();
            }
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the arguments bundle is missing entirely, both values become null and throwNpe
        // raises a NullPointerException, so the fragment must come from newInstance. A missing key
        // alone, or an explicitly null value, falls back to "".
        Bundle arguments = this.getArguments();
        String avatarUrlArg;
        if (arguments != null) {
            avatarUrlArg = arguments.getString("avatarUrl", "");
        } else {
            avatarUrlArg = null;
        }

        if (avatarUrlArg == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            this.avatarUrl = avatarUrlArg;
            Bundle uploadArguments = this.getArguments();
            String uploadIntroArg;
            if (uploadArguments != null) {
                uploadIntroArg = uploadArguments.getString("uploadIntro", "");
            } else {
                uploadIntroArg = null;
            }

            if (uploadIntroArg == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                this.mUploadIntro = uploadIntroArg;
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.aclink_fragment_face_status_apply_delete_photo, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        if (!Utils.isNullString(this.avatarUrl)) {
            // The avatar is requested at the avatar_size_180 dimension on both axes,
            // circle-cropped, and decoded preferring RGB_565 (2 bytes per pixel instead of 4). It
            // is cross-faded in over the placeholder, and this runs only when
            // Utils.isNullString(avatarUrl) is false.
            int avatarSize = this.getResources().getDimensionPixelSize(R.dimen.avatar_size_180);
            Glide.with(this)
                    .load(this.avatarUrl)
                    .apply((new RequestOptions()).override(avatarSize).circleCrop()
                            .format(DecodeFormat.PREFER_RGB_565)
                            .placeholder(R.drawable.placeholder_avatar_180))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into((ImageView) (this.getView().findViewById(R.id.iv_avatar)));
        }

        this.getView().findViewById(R.id.btn_retake).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // With a parent fragment, the request is started from this fragment so that
                // onActivityResult here receives it; otherwise
                // ShotFaceActivity.actionActivityForResult is handed the host activity and the
                // same code 18.
                if (AccessControlFaceStatusFragmentApplyDelete.this.getParentFragment() != null) {
                    Intent intent = new Intent(AccessControlFaceStatusFragmentApplyDelete.this.getContext(), ShotFaceActivity.class);
                    AccessControlFaceStatusFragmentApplyDelete.this.startActivityForResult(intent, 18);
                } else {
                    ShotFaceActivity.actionActivityForResult(AccessControlFaceStatusFragmentApplyDelete.this.getActivity(), 18);
                }
            }
        });
        ((TextView) this.getView().findViewById(R.id.tv_face_notice)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The link opens only when Utils.isNullString(mUploadIntro) is false, and
                // UrlHandler.redirect receives the raw uploadIntro string.
                if (!Utils.isNullString(AccessControlFaceStatusFragmentApplyDelete.this.mUploadIntro)) {
                    UrlHandler.redirect(AccessControlFaceStatusFragmentApplyDelete.this.getContext(), AccessControlFaceStatusFragmentApplyDelete.this.mUploadIntro);
                }
            }
        });
    }

    public static final class Companion {

        /**
         * 获取实例
         */
        public final AccessControlFaceStatusFragmentApplyDelete newInstance(@NonNull String avatarUrl, @NonNull String uploadIntro) {
            // checkNotNullParameter throws on a null argument, so null never reaches the bundle.
            Intrinsics.checkNotNullParameter(avatarUrl, "avatarUrl");
            Intrinsics.checkNotNullParameter(uploadIntro, "uploadIntro");
            // These keys must match the ones read in onCreate; under any other key, the fields
            // would stay "".
            AccessControlFaceStatusFragmentApplyDelete applyFragment = new AccessControlFaceStatusFragmentApplyDelete();
            Bundle args = new Bundle();
            args.putString("avatarUrl", avatarUrl);
            args.putString("uploadIntro", uploadIntro);
            applyFragment.setArguments(args);
            return applyFragment;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
