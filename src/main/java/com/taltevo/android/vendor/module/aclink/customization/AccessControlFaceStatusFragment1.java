/*
 * Shows the user's face recognition photo for access control and lets them open the door list,
 * retake the photo or delete it. Once the host activity exists, it builds an AclinkHandler whose
 * callbacks lead to onRequestComplete and onRequestError, then requests the user's photo list.
 * That response fills mDTO, mAvatarUrl and mUploadIntro, which the click listener reads later.
 * Retake and delete results swap this fragment for another one, either in the parent fragment's
 * R.id.content or in the activity's android.R.id.content, depending on whether this fragment is
 * nested.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.aclink.rest.aclink.AclinkPhotoStatus;
import com.taltevo.aclink.rest.aclink.ByteRestResponse;
import com.taltevo.aclink.rest.aclink.FaceRecognitionPhotoDTO;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserResponse;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse;
import com.taltevo.aclink.rest.aclink.PhotoSyncOperateCode;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.AclinkHandler;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.ui.face.AccessControlSyncActivity;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class AccessControlFaceStatusFragment1 extends BaseFragment {
    public static final String TAG = AccessControlFaceStatusFragment1.class.getSimpleName();

    public ImageView mIvAvatar;
    public TextView mTvUploadTime;
    public TextView mTvSupportDoors;
    public TextView mTvRetake;
    public TextView mTvDelete;
    public TextView mTvFaceNotice;
    /**
     * Created in onActivityCreated and null before it. The delete confirmation calls it, so it
     * must exist before the user can delete.
     */
    public AclinkHandler mHandler;
    public BottomDialog mBottomDialog;

    /**
     * Stays null until the list response picks a photo. The door-list and delete actions do
     * nothing while it or its id is null.
     */
    public FaceRecognitionPhotoDTO mDTO;
    /**
     * Kept so that the apply-delete screen can show the same picture after a failed or pending
     * delete.
     */
    public String mAvatarUrl ;
    /**
     * Opened by the notice click and forwarded to the deleted and apply-delete fragments. It is
     * null until the list request completes.
     */
    public String mUploadIntro;

    public static AccessControlFaceStatusFragment1 newInstance() {
        AccessControlFaceStatusFragment1 fragment = new AccessControlFaceStatusFragment1();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // White action bar and, on Lollipop or later, white status bar are applied only when the
        // host is AccessControlFaceStatusActivity; other hosts keep their own colours.
        if(getActivity() != null && getActivity() instanceof AccessControlFaceStatusActivity && getSupportActionBar() != null){
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null){
                getActivity().getWindow().setStatusBarColor(Color.WHITE);
            }
        }
        // Network results are sent to this fragment's private handlers. executeRequest runs the
        // requests the handler builds.
        mHandler = new AclinkHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return onRequestError(request, errorCode, errorDescription);
            }

            // Cancel, result forwarding and the handler's progress hooks do nothing here; the
            // delete flow shows its own progress through showProgress and hideProgress.
            @Override
            public void cancel(Request request) {
            }

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                onRequestStateChanged(request, state);
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
            }
            public void progressShow(){}
            public void progressHide(){}
        };
        // Fired on each activity creation; the answer arrives in onRequestComplete under
        // LIST_FACIAL_RECOGNITION_PHOTO_BY_USER.
        mHandler.listFacialRecognitionPhotoByUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK replaces this screen with
        // AccessControlFaceStatusFragment2. The swap happens only when a parent fragment exists;
        // otherwise nothing changes here.
        if(resultCode == Activity.RESULT_OK){
            if(getParentFragment() != null)
                getParentFragment().getChildFragmentManager().beginTransaction().replace(R.id.content,AccessControlFaceStatusFragment2.newInstance()).commitAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aclink_fragment_face_status1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mIvAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        mTvUploadTime = (TextView) view.findViewById(R.id.tv_upload_time);
        mTvSupportDoors = (TextView) view.findViewById(R.id.tv_support_doors);
        mTvRetake = (TextView) view.findViewById(R.id.tv_retake);
        // The retake and delete icons are tinted and drawn above their text.
        Drawable imageBtnDrawable = TintUtils.tintDrawableRes(getContext(), R.drawable.entrance_guard_face_recognition_retake, R.color.sdk_color_black_light);
        mTvRetake.setCompoundDrawablesWithIntrinsicBounds(null, imageBtnDrawable, null, null);

        mTvDelete = (TextView) view.findViewById(R.id.tv_delete);
        imageBtnDrawable = TintUtils.tintDrawableRes(getContext(), R.drawable.entrance_guard_face_recognition_remove, R.color.sdk_color_black_light);
        mTvDelete.setCompoundDrawablesWithIntrinsicBounds(null, imageBtnDrawable, null, null);

        mTvFaceNotice = (TextView) view.findViewById(R.id.tv_face_notice);

        mTvSupportDoors.setOnClickListener(mildClickListener);
        mTvRetake.setOnClickListener(mildClickListener);
        mTvDelete.setOnClickListener(mildClickListener);
        mTvFaceNotice.setOnClickListener(mildClickListener);
    }

    /**
     * One listener serves all four clickable views and branches on the view id.
     */
    public MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if(v.getId() == R.id.tv_support_doors){
                if(mDTO == null || mDTO.getId() == null) return;
                AccessControlSyncActivity.actionActivity(getContext(), mDTO.getId(), mDTO.getStatus());
            } else if(v.getId() == R.id.tv_retake) {
                if (getParentFragment() != null) {
                    Intent intent = new Intent(getContext(), ShotFaceActivity.class);
                    // When nested, the fragment's own startActivityForResult is used, so the
                    // result comes back to onActivityResult above.
                    startActivityForResult(intent, 18);
                }else
                    ShotFaceActivity.actionActivityForResult(getActivity(), 18);
            } else if(v.getId() == R.id.tv_delete) {
                // The dialog is built once and reused. Its callback reads mDTO when tapped, so it
                // always deletes the photo loaded most recently.
                if (mBottomDialog == null) {
                    List<BottomDialogItem> itemList = new ArrayList<>();
                    itemList.add(new BottomDialogItem(1, "关联服务器中将会删除该照片，届时将无法使用人脸识别开门，确认继续？", 2));
                    itemList.add(new BottomDialogItem(2, "确认删除", 1));
                    mBottomDialog = new BottomDialog(getContext(), itemList, item -> {
                        // Only the item with id 2 starts the delete; tapping item 1, the prompt
                        // text, does nothing.
                        if (item.getId() == 2){
                            if(mDTO != null && mDTO.getId() != null) {
                                showProgress("删除中");
                                mHandler.deletePhotoById(mDTO.getId());
                            }
                        }
                    });
                }
                mBottomDialog.show();
            } else if(v.getId() == R.id.tv_face_notice){
                // Blank or null intro links are ignored rather than redirected.
                if(!Utils.isNullString(mUploadIntro)) {
                    UrlHandler.redirect(getContext(), mUploadIntro);
                }
            }
        }
    };

    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    /**
     * Returns true for the list and delete requests and false for any other. Only the delete
     * branch calls hideProgress, because only delete calls showProgress.
     */
    private boolean onRequestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()) {
            case AclinkHandler.LIST_FACIAL_RECOGNITION_PHOTO_BY_USER:
                return true;
            case AclinkHandler.DELETE_PHOTO_BY_ID:
                hideProgress();
                return true;
            default:
                return false;
        }
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case AclinkHandler.LIST_FACIAL_RECOGNITION_PHOTO_BY_USER: {
                // Assumes the list request always yields a
                // ListFacialRecognitionPhotoByUserRestResponse. A null payload skips all UI
                // updates, including the sync-result icon.
                ListFacialRecognitionPhotoByUserResponse getResp = ((ListFacialRecognitionPhotoByUserRestResponse) response).getResponse();
                if(getResp == null)
                    break;
                mUploadIntro = getResp.getUploadIntro();
                List<FaceRecognitionPhotoDTO> photoList = getResp.getListPhoto();
                if (CollectionUtils.isNotEmpty(photoList)) {
                    // With two photos, only the second counts, and only if its status equals
                    // FaceSyncStatus.UPLOAD_SUCCEED's code; otherwise mDTO keeps its earlier
                    // value. With one, three or more photos, the first is used. Example: list [A,
                    // B] with B not yet uploaded leaves mDTO unchanged, while [A] sets mDTO to A.
                    if(photoList.size() == 2){
                        if(photoList.get(1) != null && photoList.get(1).getStatus() != null && FaceSyncStatus.UPLOAD_SUCCEED.getCode().equals(photoList.get(1).getStatus())){
                            mDTO = photoList.get(1);;
                        }
                    }else
                        mDTO = photoList.get(0);
                    // Avatar and upload time are filled only once a photo has been chosen.
                    if (mDTO != null) {
                    Timestamp ts = mDTO.getCreateTime();
                    mAvatarUrl = mDTO.getImgUrl();
                    // The image is loaded at the avatar_size_180 dimension, cropped to a circle,
                    // decoded as RGB_565 to save memory and faded in over the placeholder.
                    if (!Utils.isNullString(mAvatarUrl)) {
                        int avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_size_180);
                        Glide.with(this)
                                .load(mAvatarUrl)
                                .apply(new RequestOptions().override(avatarSize).circleCrop().format(DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.placeholder_avatar_180))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(mIvAvatar);
                    }
                    // A missing create time, or one that DateUtils.changeDate2String3 formats to
                    // blank, leaves the upload-time text untouched.
                    if (ts != null) {
                        Date date = new Date(ts.getTime());
                        String changeDate2String3 = DateUtils.changeDate2String3(date);
                        if (!Utils.isNullString(changeDate2String3)) {
                            mTvUploadTime.setText("上传时间:"+changeDate2String3);
                        }
                    }
                    }
                }
                // Any known sync code other than SUCCESS adds an info icon to the right of the
                // door-list text. Null or unknown codes add nothing.
                if(getResp.getSystemSyncResult() != null && PhotoSyncOperateCode.fromCode(getResp.getSystemSyncResult()) != null){
                    PhotoSyncOperateCode syncOperateCode = PhotoSyncOperateCode.fromCode(getResp.getSystemSyncResult());
                    switch (syncOperateCode){
                        case SUCCESS:
                            break;
                        default:
                            mTvSupportDoors.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.info_circle,0);
                            break;
                    }
                }
                break;
            }
            case AclinkHandler.DELETE_PHOTO_BY_ID: {
                // Progress is hidden before the type check, so the spinner ends even when the
                // response is not a ByteRestResponse.
                hideProgress();
                if (!(response instanceof ByteRestResponse))
                    break;
                ByteRestResponse getResp = ((ByteRestResponse) response);
                // The returned byte is mapped to AclinkPhotoStatus, which decides which screen
                // replaces this one.
                byte status = getResp.getResponse();
                AclinkPhotoStatus photoStatus = AclinkPhotoStatus.fromCode(status);
                switch (photoStatus) {
                    // A confirmed delete shows the deleted-state fragment, which gets the intro
                    // link so it can still offer the notice.
                    case INVALID: {//已删除
                        if(getParentFragment() != null)
                            getParentFragment().getChildFragmentManager().beginTransaction().replace(R.id.content,AccessControlFaceStatusDeletedFragment.newInstance(mUploadIntro)).commitAllowingStateLoss();
                        else
                            getActivity().getSupportFragmentManager().beginTransaction().replace(android.R.id.content,AccessControlFaceStatusDeletedFragment.newInstance(mUploadIntro)).commitAllowingStateLoss();
                        break;
                    }
                    // A failed or still pending delete shows the apply-delete screen, which gets
                    // the avatar URL and the intro link.
                    case DELETFAILED://删除失败显示申请删除界面
                    case DELETING:{//删除中
                        if(getParentFragment() != null)
                            getParentFragment().getChildFragmentManager().beginTransaction().replace(R.id.content,AccessControlFaceStatusFragmentApplyDelete.newInstance(mAvatarUrl, mUploadIntro)).commitAllowingStateLoss();
                        else
                            getActivity().getSupportFragmentManager().beginTransaction().replace(android.R.id.content,AccessControlFaceStatusFragmentApplyDelete.newInstance(mAvatarUrl, mUploadIntro)).commitAllowingStateLoss();
                        break;
                    }
                    // Other statuses leave this screen as it is.
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

}
