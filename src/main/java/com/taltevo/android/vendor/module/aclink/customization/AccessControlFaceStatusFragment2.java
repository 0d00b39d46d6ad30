/*
 * Shows the face photo while it is being checked and, after the user taps refresh, moves the host
 * container to the page that matches the photo's status. On activity creation it builds an
 * AclinkHandler subclass, which hands request execution to executeRequest and response callbacks
 * to the private onRequest methods, and then requests the photo list once. Each completed list
 * response stores the upload-intro link and loads the first photo as a round avatar. Only a
 * response that follows a refresh calls syncFaceStatus, which hides this fragment and adds or
 * shows a cached sibling page through switchContent. When a list request quits while the device is
 * offline, a retry dialog is shown.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.aclink.rest.aclink.FaceRecognitionPhotoDTO;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserResponse;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Stash;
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

public class AccessControlFaceStatusFragment2 extends BaseFragment {

    /**
     * View references bound in onViewCreated; they stay null until the view exists.
     */
    public FrameLayout mAvatarContainer;
    public ImageView mIvAvatar;
    public MaterialButton mBtnRefresh;
    public TextView mTvFaceNotice;
    /**
     * Built on the first offline failure and reused afterwards, so repeated failures show the same
     * dialog instead of creating a new one each time.
     */
    public AlertDialog mNetworkFailDialog;
    /**
     * Assigned in onActivityCreated; every request and its callbacks in this page pass through it.
     */
    public AclinkHandler mHandler;

    /**
     * Target pages for syncFaceStatus, each created on first use and then reused, so a later
     * switch shows the existing instance instead of adding a second one.
     */
    public AccessControlFaceStatusFragment fragment;
    public AccessControlFaceStatusFragment1 fragment1;
    public AccessControlFaceStatusFragment2 fragment2;
    public AccessControlFaceStatusFragment3 fragment3;
    public AccessControlFaceStatusFragment4 fragment4;

    /**
     * Link from the last non-null list response, opened when the notice text is tapped; while it
     * is null or blank the tap does nothing.
     */
    public String mUploadIntro;

    /**
     * One listener serves both clickable views and branches on the clicked view's id.
     */
    public MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {

            //刷新
            if (v.getId() == R.id.btn_refresh) {

                showProgress("刷新中");
                // Set before the request so that the next completed list response is treated as a
                // refresh and switches pages; the initial load from onActivityCreated leaves it
                // false and only redraws the avatar.
                isRefresh = true;
                mHandler.listFacialRecognitionPhotoByUser();

            } else if (v.getId() == R.id.tv_face_notice) {

                if (!Utils.isNullString(mUploadIntro)) {
                    UrlHandler.redirect(getContext(), mUploadIntro);
                }
            }

        }
    };

    public static AccessControlFaceStatusFragment2 newInstance() {
        AccessControlFaceStatusFragment2 fragment = new AccessControlFaceStatusFragment2();
        return fragment;
    }

    /**
     * True from a refresh tap until a response with a non-empty photo list has been synced; a
     * failed or empty response leaves it set.
     */
    public boolean isRefresh;


    /**
     * The cast relies on the id check, because only list requests carry this response type.
     * Example: for two photos where the first has a null status, the avatar shows photo 0, and
     * after a refresh syncFaceStatus receives the NOT_UPLOADED code.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == AclinkHandler.LIST_FACIAL_RECOGNITION_PHOTO_BY_USER) {
            ListFacialRecognitionPhotoByUserRestResponse restResponse = (ListFacialRecognitionPhotoByUserRestResponse)response;
            ListFacialRecognitionPhotoByUserResponse restResponseResponse = restResponse.getResponse();
            if (restResponseResponse != null) {

                mUploadIntro = restResponseResponse.getUploadIntro();

                List<FaceRecognitionPhotoDTO> listPhoto = restResponseResponse.getListPhoto();
                if (CollectionUtils.isNotEmpty(listPhoto)) {
                    FaceRecognitionPhotoDTO dto = listPhoto.get(0);
                    String imgUrl = dto.getImgUrl();
                    // Glide.with needs the fragment attached to a context, so an avatar URL that
                    // arrives after the fragment has left its host is skipped; RGB_565 stores 2
                    // bytes per pixel instead of 4.
                    if (!Utils.isNullString(imgUrl) && isAdded()) {
                        // 配置Glide图片加载参数
                        Glide.with(AccessControlFaceStatusFragment2.this)
                                .load(imgUrl)
                                .apply(new RequestOptions()
                                        .circleCrop()
                                        .format(DecodeFormat.PREFER_RGB_565)
                                        .placeholder(R.drawable.placeholder_avatar_128))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(mIvAvatar);
                    }

                    // Reset after a single sync, so later responses only update the avatar until
                    // the refresh button is tapped again.
                    if (isRefresh) {
                        //刷新后按状态切换页面，状态为空时按未上传处理
                        Byte status;
                        // A photo with no status is routed as not uploaded rather than passing
                        // null into the byte parameter.
                        if (dto.getStatus() == null) {
                            status = FaceSyncStatus.NOT_UPLOADED.getCode();
                        } else {
                            status = dto.getStatus();
                        }
                        syncFaceStatus(status, listPhoto);
                        isRefresh = false;
                    }

                }
            }
        }
    }

    /**
     * Errors from the list request are reported as handled by returning true, and any other
     * request id returns false; the failure UI itself comes from the QUIT state below.
     */
    private boolean onRequestError(RestRequestBase request, int error, String message) {
        if (request.getId() == AclinkHandler.LIST_FACIAL_RECOGNITION_PHOTO_BY_USER) {
            return true;
        }
        return false;
    }

    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        if (request.getId() == AclinkHandler.LIST_FACIAL_RECOGNITION_PHOTO_BY_USER) {

            switch (restState) {
                // Both DONE and QUIT close the progress shown by the refresh button.
                case DONE:
                    hideProgress();
                    break;
                case QUIT:
                    hideProgress();

                    // The dialog appears only when the quit happens while the network helper
                    // reports no connection; a quit while online just closes the progress.
                    if (!TaltevoApp.getNetHelper().isConnected()) {
                        if (mNetworkFailDialog == null) {
                            mNetworkFailDialog = new AlertDialog.Builder(getContext())
                                    .setTitle("提示")
                                    .setMessage("网络连接失败，请点击重试")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("重试", (dialog, which) -> {
                                        // Retry does not touch isRefresh, so a refresh that failed
                                        // still switches pages once the retried request succeeds.
                                        mHandler.listFacialRecognitionPhotoByUser();
                                    })
                                    .create();
                        }
                        mNetworkFailDialog.show();
                    }
                    break;
            }
        }
    }

    /**
     * Maps the first photo's status code to a page. Example: CHECK_FAILURE with one photo goes to
     * fragment4. With two photos whose second is UPLOAD_SUCCEED it goes to fragment1 if
     * "is_i_know" is stored true, and to fragment3 otherwise. Any other list size, or any other
     * second status, switches nothing.
     */
    private void syncFaceStatus(byte status, List<FaceRecognitionPhotoDTO> listPhoto) {
        switch (FaceSyncStatus.fromCode(status)) {
            case NOT_UPLOADED://未上传
                // Each branch returns before building a transaction once the fragment is detached,
                // because switchContent looks up the host through getParentFragment or
                // getActivity.
                if (!isAdded())
                    return;

                if (fragment == null) {
                    fragment = AccessControlFaceStatusFragment.newInstance();
                }
                switchContent(AccessControlFaceStatusFragment2.this, fragment);
                break;
            case UPLOAD_SUCCEED://上传成功
                if (!isAdded())
                    return;

                if (fragment1 == null) {
                    fragment1 = AccessControlFaceStatusFragment1.newInstance();
                }
                switchContent(AccessControlFaceStatusFragment2.this, fragment1);
                break;
            case CHECKING://检验中
                if (!isAdded())
                    return;
                if (fragment2 == null) {
                    fragment2 = AccessControlFaceStatusFragment2.newInstance();
                }
                switchContent(AccessControlFaceStatusFragment2.this, fragment2);

                break;
            case CHECK_FAILURE://检验失败
                if (listPhoto.size() == 1) {
                    if (!isAdded())
                        return;
                    if (fragment4 == null) {
                        fragment4 = AccessControlFaceStatusFragment4.newInstance();
                    }
                    switchContent(AccessControlFaceStatusFragment2.this, fragment4);
                    break;
                }

                if (listPhoto.size() == 2) {
                    FaceRecognitionPhotoDTO dto = listPhoto.get(1);
                    if (dto != null && dto.getStatus() != null
                            && FaceSyncStatus.UPLOAD_SUCCEED.getCode().equals(dto.getStatus())) {

                        // The flag read here is the one that the finish button of
                        // AccessControlFaceStatusFragment3 stores.
                        boolean isiKnow = Stash.getBoolean("is_i_know", false);
                        if (isiKnow) {
                            if (!isAdded())
                                return;
                            if (fragment1 == null) {
                                fragment1 = AccessControlFaceStatusFragment1.newInstance();
                            }
                            switchContent(AccessControlFaceStatusFragment2.this, fragment1);

                        } else {
                            if (!isAdded())
                                return;
                            if (fragment3 == null) {
                                fragment3 = AccessControlFaceStatusFragment3.newInstance();
                            }
                            switchContent(AccessControlFaceStatusFragment2.this, fragment3);
                            Stash.getBoolean("is_i_know", true);
                        }

                    }
                }
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // requestForResult, cancel and the two progress callbacks are left empty, so this page
        // drives its own progress through showProgress and hideProgress.
        mHandler = new AclinkHandler(getActivity()) {
            @Override
            public void call(Request res) {
                AccessControlFaceStatusFragment2.this.executeRequest(res);
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int code) {

            }

            @Override
            public void cancel(Request res) {

            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                AccessControlFaceStatusFragment2.this.onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int error, String message) {
                return AccessControlFaceStatusFragment2.this.onRequestError(request, error, message);
            }

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
                AccessControlFaceStatusFragment2.this.onRequestStateChanged(request, restState);
            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {

            }
        };

        // First load, with isRefresh false: it fills in the avatar and notice link but does not
        // switch pages.
        mHandler.listFacialRecognitionPhotoByUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With a parent fragment, a successful result replaces the parent's content with a fresh
        // checking page; when the page is hosted directly by an activity, nothing happens.
        if (resultCode == Activity.RESULT_OK && getParentFragment() != null) {
            getParentFragment().getChildFragmentManager().beginTransaction()
                    .replace(R.id.content, AccessControlFaceStatusFragment2.newInstance())
                    .commitAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.aclink_fragment_face_status2, container, false);
        return viewRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAvatarContainer = view.findViewById(R.id.avatar_container);
        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mBtnRefresh = view.findViewById(R.id.btn_refresh);
        mTvFaceNotice = view.findViewById(R.id.tv_face_notice);

        mBtnRefresh.setOnClickListener(mildClickListener);
        mTvFaceNotice.setOnClickListener(mildClickListener);
    }

    /**
     * Hides the current page instead of removing it, so its views and state stay alive, and then
     * adds the target or shows it if it is already added. Pages go into the parent's child manager
     * at R.id.content, or into the activity's android.R.id.content when there is no parent; with
     * neither host nothing is done.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (null == to || null == from) {
            return;
        }

        if (getParentFragment() != null) {
            FragmentTransaction transaction = getParentFragment().getChildFragmentManager().beginTransaction();
            // Adding a fragment that is already added throws, so a cached page that was shown
            // before is only made visible again.
            if (!to.isAdded()) {
                // commitAllowingStateLoss lets the switch go through after the host has saved its
                // state, at the cost of the change possibly being lost on restore.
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
