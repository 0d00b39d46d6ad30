/*
 * Page for a photo that failed its check. It loads the user's photo list once on activity
 * creation, shows the first photo as a round avatar sized by avatar_size_128, and keeps the
 * response's upload-intro link for the notice texts. The layout holds two sets of retake button
 * and notice text. When the page is nested in a parent fragment, onActivityCreated hides the tips,
 * the first button row and the first notice, and shows the second pair in their place. Both retake
 * buttons start ShotFaceActivity for a result, and a successful result sends the user back to a
 * checking page that reloads the status.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.aclink.rest.aclink.FaceRecognitionPhotoDTO;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserResponse;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.AclinkHandler;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.google.android.material.button.MaterialButton;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class AccessControlFaceStatusFragment4 extends BaseFragment {

    public static final String TAG = AccessControlFaceStatusFragment4.class.getSimpleName();

    /**
     * View references bound in onViewCreated; onActivityCreated relies on them being set when it
     * changes visibility.
     */
    public ConstraintLayout mContentContainer;
    public FrameLayout mAvatarContainer;
    public ImageView mIvAvatar;
    public TextView mTvTipsTitle;
    public TextView mTvTips;
    public View mDashDivider;
    public LinearLayout mTipsContainer;
    public LinearLayout mButtonContainer;
    public MaterialButton mBtnUpload;
    public TextView mTvFaceNotice;
    /**
     * Second retake button and notice, used in place of the first pair when the page sits inside a
     * parent fragment.
     */
    public MaterialButton mBtnUpload2;
    public TextView mTvFaceNotice2;
    /**
     * Assigned in onActivityCreated; it makes the single photo-list request and passes its
     * callbacks back to this page.
     */
    public AclinkHandler mHandler;
    /**
     * Link from the last non-null list response; the notice taps do nothing while it is null or
     * blank.
     */
    public String mUploadIntro;

    public MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {

            //重新拍摄人脸照片
            if (v.getId() == R.id.btn_upload) {

                // Request code 18 is not checked in onActivityResult, which acts on the result
                // code alone.
                Intent intent = new Intent(getContext(), ShotFaceActivity.class);
                startActivityForResult(intent, 18);

            } else if (v.getId() == R.id.tv_face_notice) {

                if (!Utils.isNullString(mUploadIntro)) {
                    UrlHandler.redirect(getContext(), mUploadIntro);
                }

            } else if (v.getId() == R.id.btn_upload2) {

                // Same retake flow as the first button; this one is visible only in the nested
                // layout.
                Intent intent = new Intent(getContext(), ShotFaceActivity.class);
                startActivityForResult(intent, 18);

            } else if (v.getId() == R.id.tv_face_notice2) {

                if (!Utils.isNullString(mUploadIntro)) {
                    UrlHandler.redirect(getContext(), mUploadIntro);
                }
            }

        }
    };

    public static AccessControlFaceStatusFragment4 newInstance() {
        AccessControlFaceStatusFragment4 fragment = new AccessControlFaceStatusFragment4();
        return fragment;
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == AclinkHandler.LIST_FACIAL_RECOGNITION_PHOTO_BY_USER) {
            // The cast relies on the id check, because only list requests carry this response
            // type.
            ListFacialRecognitionPhotoByUserRestResponse restResponse = (ListFacialRecognitionPhotoByUserRestResponse)response;
            ListFacialRecognitionPhotoByUserResponse restResponseResponse = restResponse.getResponse();
            if (restResponseResponse != null) {

                mUploadIntro = restResponseResponse.getUploadIntro();

                // An empty or null list leaves the placeholder avatar and skips the image load.
                List<FaceRecognitionPhotoDTO> listPhoto = restResponseResponse.getListPhoto();
                if (CollectionUtils.isNotEmpty(listPhoto)) {
                    FaceRecognitionPhotoDTO dto = listPhoto.get(0);
                    String imgUrl = dto.getImgUrl();
                    if (!Utils.isNullString(imgUrl)) {
                        // 配置Glide图片加载参数
                        int avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_size_128);
                        Glide.with(AccessControlFaceStatusFragment4.this)
                                .load(imgUrl)
                                .apply(new RequestOptions()
                                        .override(avatarSize)
                                        .circleCrop()
                                        .format(DecodeFormat.PREFER_RGB_565)
                                        .placeholder(R.drawable.placeholder_avatar_128))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(mIvAvatar);
                    }
                }
            }
        }
    }

    private boolean onRequestError(RestRequestBase request, int error, String message) {
        request.getId();
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onViewCreated runs before onActivityCreated, so every view field used in this block is
        // already bound.
        if (getParentFragment() != null) {
            mTvTips.setText("请查看人脸录入须知后，重新拍摄");
            mDashDivider.setVisibility(View.GONE);
            mTipsContainer.setVisibility(View.GONE);
            mButtonContainer.setVisibility(View.GONE);
            mTvFaceNotice.setVisibility(View.GONE);

            mBtnUpload2.setVisibility(View.VISIBLE);
            mTvFaceNotice2.setVisibility(View.VISIBLE);
        }

        // requestForResult, cancel and the progress callbacks are left empty, so this page shows
        // no progress indicator while loading.
        mHandler = new AclinkHandler(getActivity()) {
            @Override
            public void call(Request res) {
                AccessControlFaceStatusFragment4.this.executeRequest(res);
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int code) {

            }

            @Override
            public void cancel(Request res) {

            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                AccessControlFaceStatusFragment4.this.onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int error, String message) {
                return AccessControlFaceStatusFragment4.this.onRequestError(request, error, message);
            }

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
                AccessControlFaceStatusFragment4.this.onRequestStateChanged(request, restState);
            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {

            }
        };

        // Single load per activity creation; nothing else on this page requests the list again.
        mHandler.listFacialRecognitionPhotoByUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any other result code, such as a cancelled capture, leaves the page as it is.
        super.onActivityResult(requestCode, resultCode, data);
        // A successful retake replaces the parent's content with a new checking page. Shown by
        // AccessControlFaceStatusActivity, it reloads the photo status.
        if (resultCode == Activity.RESULT_OK && getParentFragment() != null) {
            getParentFragment().getChildFragmentManager().beginTransaction()
                    .replace(R.id.content, AccessControlFaceStatusFragment2.newInstance())
                    .commitAllowingStateLoss();
        } else if (resultCode == Activity.RESULT_OK && getActivity() instanceof AccessControlFaceStatusActivity) {
            ((AccessControlFaceStatusActivity) getActivity()).refresh();
        }
    }

    /**
     * Left empty, so state changes such as a quit while offline produce no progress or dialog on
     * this page.
     */
    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.aclink_fragment_face_status4, container, false);
        return viewRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContentContainer = view.findViewById(R.id.content_container);
        mAvatarContainer = view.findViewById(R.id.avatar_container);
        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mTvTipsTitle = view.findViewById(R.id.tv_tips_title);
        mTvTips = view.findViewById(R.id.tv_tips);
        mDashDivider = view.findViewById(R.id.dash_divider);
        mTipsContainer = view.findViewById(R.id.tips_container);
        mButtonContainer = view.findViewById(R.id.button_container);
        mBtnUpload = view.findViewById(R.id.btn_upload);
        mTvFaceNotice = view.findViewById(R.id.tv_face_notice);
        mBtnUpload2 = view.findViewById(R.id.btn_upload2);
        mTvFaceNotice2 = view.findViewById(R.id.tv_face_notice2);

        // One listener serves all four views and tells them apart by id; the pair hidden by
        // onActivityCreated cannot be tapped while it is GONE.
        mBtnUpload.setOnClickListener(mildClickListener);
        mTvFaceNotice.setOnClickListener(mildClickListener);
        mBtnUpload2.setOnClickListener(mildClickListener);
        mTvFaceNotice2.setOnClickListener(mildClickListener);
    }
}
