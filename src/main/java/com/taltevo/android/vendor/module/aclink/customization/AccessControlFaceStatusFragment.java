/*
 * Shows the not-uploaded face screen: a consent checkbox that enables the upload button, agreement
 * text whose links open the fetched privacy-policy URL, and a notice link to the stashed
 * upload-rules page. Once the activity is created it requests the privacy policy, and it shows the
 * agreement row and checkbox only when the returned URL is non-empty. Depending on hasFaceAuth,
 * the upload button opens either a tutorial web page under request code 2 or the face-capture
 * screen under code 18. An OK result for code 2 moves to the status-2 screen through a parent
 * fragment, or refreshes the host activity.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.taltevo.aclink.rest.aclink.GetPrivatePolicyCommand;
import com.taltevo.aclink.rest.aclink.GetPrivatePolicyRequest;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Stash;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.StringRestResponse;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * 状态一 人脸未上传
 */
public class AccessControlFaceStatusFragment extends BaseFragment implements RestCallback {

    public static final String TAG = AccessControlFaceStatusFragment.class.getSimpleName();
    /**
     * Picks the upload path: true opens the tutorial page first, false goes straight to face
     * capture.
     */
    public boolean hasFaceAuth = true;

    /**
     * The privacy-policy URL from the latest policy response. It is null until that response
     * arrives, so agreement clicks before then do nothing.
     */
    public String mFaceAgreement;

    public MaterialCheckBox mCheckBox;
    public TextView mTvFaceAgreement;
    public MaterialButton mBtnUpload;
    public TextView mTvFaceNotice;

    /**
     * Replaces each link parsed from the agreement string, so a click opens mFaceAgreement, the
     * fetched policy URL. The link is drawn in the theme color without an underline.
     */
    public class ProtocolUrlSpan extends ClickableSpan {
        public String protocol;

        public ProtocolUrlSpan(String protocol) {
            this.protocol = protocol;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // The view's own click listener also opens the agreement; drop its pending click.
            widget.cancelPendingInputEvents();
            if (!Utils.isNullString(mFaceAgreement)) {
                UrlHandler.redirect(getContext(), mFaceAgreement);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.theme));
            ds.setUnderlineText(false);
        }
    }

    public static AccessControlFaceStatusFragment newInstance() {
        return new AccessControlFaceStatusFragment();
    }

    /**
     * Dispatches on view id, so the agreement text, upload button and notice text share one
     * handler.
     */
    public MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_face_agreement) {
                if (!Utils.isNullString(mFaceAgreement)) {
                    UrlHandler.redirect(getContext(), mFaceAgreement);
                }
            }
            else if(v.getId() == R.id.btn_upload) {
                boolean hasFaceAuth = AccessControlFaceStatusFragment.this.hasFaceAuth;
                if (hasFaceAuth) {   //有人脸采集权限,进入人脸采集教程页
                    // uploadIntro is the value AccessControlFaceStatusActivity stashed from the
                    // photo-list response. "next" set to true is passed to the web page, and a
                    // RESULT_OK for code 2 is handled in onActivityResult below.
                    String uploadIntro = Stash.getString("uploadIntro");
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", uploadIntro);
                    intent.putExtra("next", true);
                    startActivityForResult(intent, 2);

                }
                else {
                    //没有跳转到直接录入页
                    Intent intent = new Intent(getContext(), ShotFaceActivity.class);
                    // This fragment's onActivityResult acts only on code 2, so a capture result
                    // under code 18 gets no handling here.
                    startActivityForResult(intent, 18);
                }

            }
            else if (v.getId() == R.id.tv_face_notice) {
                //人脸录入规则解释URL
                String uploadIntro = Stash.getString("uploadIntro");
                if (!Utils.isNullString(uploadIntro)) {
                    UrlHandler.redirect(getContext(), uploadIntro);
                }
            }
        }
    };

    /**
     * Sent with id 10, but onRestComplete does not check ids and casts every response to
     * StringRestResponse. This must therefore stay the only request using this callback.
     */
    private void getPrivatePolicy() {
        GetPrivatePolicyCommand cmd = new GetPrivatePolicyCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        GetPrivatePolicyRequest request = new GetPrivatePolicyRequest(getContext(), cmd);
        request.setId(10);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Issued here because onRestComplete touches mTvFaceAgreement and mCheckBox, which
        // onViewCreated assigns before this callback runs.
        getPrivatePolicy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Replaces the content in the parent fragment's child manager with the status-2
            // screen. Shown by AccessControlFaceStatusActivity, it reloads the photo status.
            if (requestCode == 2) {
                if (getParentFragment() != null) {
                    getParentFragment().getChildFragmentManager().beginTransaction().replace(R.id.content, AccessControlFaceStatusFragment2.newInstance()).commitAllowingStateLoss();

                } else if (getActivity() instanceof AccessControlFaceStatusActivity) {
                    ((AccessControlFaceStatusActivity) getActivity()).refresh();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aclink_fragment_face_status, container, false);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // An empty or null URL hides both the agreement text and the checkbox. The upload button's
        // enabled state is left as the layout and the checkbox listener set it.
        mFaceAgreement = ((StringRestResponse)response).getResponse();
        if(!Utils.isNullString(mFaceAgreement)) {
            mTvFaceAgreement.setVisibility(View.VISIBLE);
            mCheckBox.setVisibility(View.VISIBLE);
        }
        else {
            mTvFaceAgreement.setVisibility(View.GONE);
            mCheckBox.setVisibility(View.GONE);
        }

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCheckBox = view.findViewById(R.id.checkbox);
        mTvFaceAgreement = view.findViewById(R.id.tv_face_agreement);
        mBtnUpload = view.findViewById(R.id.btn_upload);
        mTvFaceNotice = view.findViewById(R.id.tv_face_notice);
        mTvFaceAgreement.setOnClickListener(mildClickListener);
        mBtnUpload.setOnClickListener(mildClickListener);
        mTvFaceNotice.setOnClickListener(mildClickListener);
        // Checking enables the upload button and paints it in the theme color; unchecking disables
        // it and switches it to the more transparent theme variant.
        mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mBtnUpload.setEnabled(true);
                mBtnUpload.setClickable(true);
                mBtnUpload.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
            }
            else {
                mBtnUpload.setEnabled(false);
                mBtnUpload.setClickable(false);
                mBtnUpload.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme_opaque_more));
            }
        });
        mTvFaceAgreement.setText(Html.fromHtml(getString(R.string.face_privacy)));
        // LinkMovementMethod routes taps to the spans, and the transparent highlight keeps a
        // tapped link from flashing.
        mTvFaceAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvFaceAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        //处理协议内容的点击事件
        CharSequence text = mTvFaceAgreement.getText();
        // The rewrite runs only when the displayed text is Spannable; otherwise the original links
        // are left in place.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable spannableStr = (Spannable) mTvFaceAgreement.getText();
            URLSpan[] urlSpans = spannableStr.getSpans(0, end, URLSpan.class);
            // The builder copies the text, then clearSpans drops every span, including any styling
            // the HTML produced, so only the new ProtocolUrlSpans remain. For example, a link over
            // characters 5 to 12 becomes one ProtocolUrlSpan over 5 to 12.
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);
            spannableBuilder.clearSpans();
            for (URLSpan urlSpan : urlSpans) {
                //这里可以为url/自定义协议两种情况，就是一种协议样式
                ProtocolUrlSpan protocolUrlSpan = new ProtocolUrlSpan(urlSpan.getURL());
                // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at a span's end join the link,
                // while text inserted at its start does not.
                spannableBuilder.setSpan(protocolUrlSpan, spannableStr.getSpanStart(urlSpan), spannableStr.getSpanEnd(urlSpan),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            mTvFaceAgreement.setText(spannableBuilder);

        }

    }
}
