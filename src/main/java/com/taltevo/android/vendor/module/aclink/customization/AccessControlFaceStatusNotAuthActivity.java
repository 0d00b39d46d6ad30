/*
 * Shows the not-authorized face status layout and, when its notice text is tapped, opens the
 * uploadIntro link carried in the launch intent.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.R;

public final class AccessControlFaceStatusNotAuthActivity extends BaseFragmentActivity {

    public String mUploadIntro = "";

    /**
     * Static setter that replaces mUploadIntro on the given activity; onCreate overwrites the
     * value from the intent whenever an intent is present.
     */
    public static final void access$setMUploadIntro$p(AccessControlFaceStatusNotAuthActivity activity, String mUploadIntro) {
        activity.mUploadIntro = mUploadIntro;
    }

    /**
     * Starts this screen carrying uploadIntro.
     */
    public static final void actionActivity(@NonNull Context context, @NonNull String uploadIntro) {
        // Only uploadIntro is null-checked here, and it is stored under the same "uploadIntro" key
        // that onCreate reads.
        Intrinsics.checkNotNullParameter(uploadIntro, "uploadIntro");
        Intent intent = new Intent(context, AccessControlFaceStatusNotAuthActivity.class);
        intent.putExtra("uploadIntro", uploadIntro);
        context.startActivity(intent);
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aclink_fragment_face_status_not_auth);
        if (this.getIntent() != null) {
            // getStringExtra returns null when the extra is absent, so mUploadIntro can be null
            // after this line despite its "" initializer.
            this.mUploadIntro = this.getIntent().getStringExtra("uploadIntro");
        }

        this.findViewById(R.id.tv_face_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (!Utils.isNullString(AccessControlFaceStatusNotAuthActivity.this.mUploadIntro)) {
                    UrlHandler.redirect(AccessControlFaceStatusNotAuthActivity.this, AccessControlFaceStatusNotAuthActivity.this.mUploadIntro);
                }
            }
        });
    }
}
