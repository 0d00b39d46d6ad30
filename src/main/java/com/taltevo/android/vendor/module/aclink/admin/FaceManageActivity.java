/*
 * Menu screen for face-recognition door access. It asks AdminViewModel for an activation-notice
 * URL and reveals the notice link once a non-empty URL arrives. It also wires buttons to scan a QR
 * code and to generate an activation code. mActiveNoticeUrl is the only state shared between the
 * observer, which fills it, and the notice click handler, which opens it. Launching goes through
 * the static actionActivity, which delegates to Companion.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.android.vendor.module.aclink.admin.viewmodel.AdminViewModel;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.StringRestResponse;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 人脸识别门禁
 */
public final class FaceManageActivity extends BaseFragmentActivity {

    /**
     * Holds the launcher so callers can write FaceManageActivity.Companion.actionActivity or call
     * the static method, with the same result.
     */
    public static final Companion Companion = new Companion();

    public static final void actionActivity(Context context) {

        Companion.actionActivity(context);
    }

    /**
     * Starts empty, so clicking the notice does nothing until the observer stores a URL.
     */
    public String mActiveNoticeUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aclink_activity_face_manage);

        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();

        // The view model is scoped to this activity, so it is kept across configuration changes.
        AdminViewModel viewModel = (AdminViewModel) ViewModelProviders.of(this).get(AdminViewModel.class);

        // 激活须知
        viewModel.getMoredianActiveIntroUrl(this).observe(this, new Observer<Resource<? extends RestResponseBase>>() {
            @Override
            public final void onChanged(Resource<? extends RestResponseBase> t) {
                // Emissions without data are skipped, so the link stays as it was.
                if (t.getData() != null) {

                    boolean isEmpty;
                    CharSequence response;

                    // Only a StringRestResponse can carry the URL; other response types are
                    // ignored.
                    if (t.getData() instanceof StringRestResponse) {

                        response = ((StringRestResponse) t.getData()).getResponse();
                        // A null or zero-length response counts as empty, and the notice stays in
                        // its current state.
                        if (response != null && response.length() != 0) {

                            isEmpty = false;
                        } else {

                            isEmpty = true;
                        }

                        if (!isEmpty) {

                            String url = ((StringRestResponse) t.getData()).getResponse();
                            mActiveNoticeUrl = url;

                            // The link becomes visible only after a non-empty URL has been stored,
                            // so a visible link always has a URL to open.
                            TextView tv = FaceManageActivity.this.findViewById(R.id.tv_active_notice);
                            tv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // 扫码激活
        ((TextView) findViewById(R.id.tv_scan_active)).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {

                // Opens the QR scan screen that activates a device.
                QRActiveActivity.Companion.actionActivity(FaceManageActivity.this);
            }
        });

        // 生成激活码
        ((TextView) findViewById(R.id.tv_get_code)).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                AccessControlCaptureActivity.actionActivity(FaceManageActivity.this, false, true, true);
            }
        });

        // 激活须知
        ((TextView) findViewById(R.id.tv_active_notice)).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {

                boolean hasUrl;

                // An empty URL means the observer has not delivered one yet, so the click is
                // silently dropped.
                if (mActiveNoticeUrl.length() > 0) {

                    hasUrl = true;
                } else {

                    hasUrl = false;
                }

                if (hasUrl) {

                    // Opens the stored URL through the app's URL handler.
                    UrlHandler.redirect(FaceManageActivity.this, mActiveNoticeUrl);
                }
            }
        });
    }

    public static final class Companion {

        /**
         * Starts the activity with no extras; this screen reads none.
         */
        public final void actionActivity(Context context) {
            Intent intent = new Intent(context, FaceManageActivity.class);
            context.startActivity(intent);
        }

        public Companion() { }
    }
}
