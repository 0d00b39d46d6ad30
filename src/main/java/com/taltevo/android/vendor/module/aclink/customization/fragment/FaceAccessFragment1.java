/*
 * Picks one of five status child fragments for the content frame based on the user's face photo
 * records. onViewCreated sets the title from the arguments and starts UiProgress loading.
 * onActivityCreated, which the fragment lifecycle calls after that, seeds mCurrentFragment, builds
 * an AclinkHandler that routes request, completion and error back into this fragment, and starts
 * the photo-list request. onRequestComplete reads the first record's status through FaceSyncStatus
 * and calls switchContent, which hides the current child and adds or shows the target. Each child
 * is created lazily, stored in its own field and reused, and most branches end by clearing the
 * loading state.
 */
package com.taltevo.android.vendor.module.aclink.customization.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.aclink.rest.aclink.FaceRecognitionPhotoDTO;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserResponse;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.utils.Stash;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.AclinkHandler;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.AccessControlFaceStatusFragment;
import com.taltevo.android.vendor.module.aclink.customization.AccessControlFaceStatusFragment1;
import com.taltevo.android.vendor.module.aclink.customization.AccessControlFaceStatusFragment2;
import com.taltevo.android.vendor.module.aclink.customization.AccessControlFaceStatusFragment3;
import com.taltevo.android.vendor.module.aclink.customization.AccessControlFaceStatusFragment4;
import com.taltevo.android.vendor.module.aclink.customization.FaceSyncStatus;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 门禁-人脸门禁
 */
public class FaceAccessFragment1 extends BaseFragment implements UiProgress.Callback {

    /**
     * Container for the child status fragments; switchContent adds them to R.id.content and
     * UiProgress draws over it.
     */
    public FrameLayout mContent;

    public UiProgress mProgress;
    /**
     * Created in onActivityCreated. Its call, onComplete and onError hooks forward to
     * executeRequest, onRequestComplete and onRequestError, and its other hooks do nothing.
     */
    public AclinkHandler mHandler;

    /**
     * The child that is visible now; switchContent hides it before showing the next one.
     */
    public Fragment mCurrentFragment;
    /**
     * One cached instance per status screen, created on first use so later switches show the same
     * instance again instead of adding a new one.
     */
    public AccessControlFaceStatusFragment fragment;
    public AccessControlFaceStatusFragment1 fragment1;
    public AccessControlFaceStatusFragment2 fragment2;
    public AccessControlFaceStatusFragment3 fragment3;
    public AccessControlFaceStatusFragment4 fragment4;

    /**
     * Status code of the first photo record, or the NOT_UPLOADED code when that record or its
     * status is null.
     */
    public Byte mSyncStatus;

    /**
     * Photo records from the last response, kept so the status check can also look at the second
     * record.
     */
    public List<FaceRecognitionPhotoDTO> mListPhotos;

    public static FaceAccessFragment1 newInstance(){
        return new FaceAccessFragment1();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Makes sure switchContent has a non-null from on the first switch, since it returns early
        // when either side is null.
        if (mCurrentFragment == null) {
            mCurrentFragment = AccessControlFaceStatusFragment.newInstance();
        }

        mHandler = new AclinkHandler(getActivity()) {

            @Override
            public void call(Request request) {
                FaceAccessFragment1.this.executeRequest(request);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                FaceAccessFragment1.this.onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int error, String errorDescription) {
                return FaceAccessFragment1.this.onRequestError(request, error, errorDescription);
            }

            @Override
            public void cancel(Request request) {

            }

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }

            @Override
            public void progressShow() {
            }

            @Override
            public void progressHide() {
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int requestCode) {
            }
        };

        // Starts the photo-list request; the result comes back through onComplete or onError of
        // the handler built above.
        mHandler.listFacialRecognitionPhotoByUser();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aclink_fragment_accesscontrol_face1, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the title only when the arguments contain a non-null "title" string.
        parseArgument();

        mProgress = new UiProgress(getContext(), this);
        FrameLayout mRoot = (FrameLayout) view.findViewById(R.id.root);
        mContent = (FrameLayout) view.findViewById(R.id.content);
        // After attach, the loading, error and blocked-network states are drawn over the content
        // frame inside the root.
        mProgress.attach(mRoot, mContent);

        // Loading stays visible until a response branch calls loadingSuccess or the error path
        // replaces it.
        mProgress.loading();

    }


    private void parseArgument() {
        Bundle bundle = getArguments();
        String title = null;

        if(bundle != null){
            title = bundle.getString("title");
        }

        if (title != null) {
            setTitle(title);
        }
    }

    /**
     * Hides from and shows to in one transaction. to is added to R.id.content only the first time,
     * and later calls just show it again. commitAllowingStateLoss lets the commit go ahead even
     * after the state has been saved.
     */
    private void switchContent(Fragment from, Fragment to) {

        if (to == null || from == null) {
            return;
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (!to.isAdded()) {
            transaction
                    .hide(from)
                    .add(R.id.content, to)
                    .commitAllowingStateLoss();
        } else {
            transaction
                    .hide(from)
                    .show(to)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Maps 0 to 4 onto the five children in the same way onRequestComplete does. Of these cases,
     * only case 4 clears the loading state.
     */
    private void syncUI(int state) {
        switch (state) {
            case 0:
                if (fragment == null) {
                    fragment = AccessControlFaceStatusFragment.newInstance();
                }
                switchContent(mCurrentFragment, fragment);
                mCurrentFragment = fragment;
                break;

            case 1:
                if (fragment1 == null) {
                    fragment1 = AccessControlFaceStatusFragment1.newInstance();
                }
                switchContent(mCurrentFragment, fragment1);
                mCurrentFragment = fragment1;
                break;

            case 2:
                if (fragment2 == null) {
                    fragment2 = AccessControlFaceStatusFragment2.newInstance();
                }
                switchContent(mCurrentFragment, fragment2);
                mCurrentFragment = fragment2;
                break;

            // Switches to the third child only when the second record's status equals the
            // UPLOAD_SUCCEED code; otherwise the current child stays.
            case 3:
                //判断是否有第二次人脸上传记录
                FaceRecognitionPhotoDTO faceRecognitionPhotoDTO = mListPhotos.get(1);
                if (faceRecognitionPhotoDTO != null && faceRecognitionPhotoDTO.getStatus() != null
                        && FaceSyncStatus.UPLOAD_SUCCEED.getCode().equals(faceRecognitionPhotoDTO.getStatus())) {

                    if (fragment3 == null) {
                        fragment3 = AccessControlFaceStatusFragment3.newInstance();
                    }
                    switchContent(mCurrentFragment, fragment3);
                    mCurrentFragment = fragment3;
                }
                break;
            case 4:
                if (fragment4 == null) {
                    fragment4 = AccessControlFaceStatusFragment4.newInstance();
                }
                switchContent(mCurrentFragment, fragment4);
                mCurrentFragment = fragment4;
                mProgress.loadingSuccess();
                break;
        }
    }

    //人脸照片查询：结果
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // The response body carries an optional upload intro text and the photo list, which is
        // read from its first record.
        ListFacialRecognitionPhotoByUserRestResponse rsp = (ListFacialRecognitionPhotoByUserRestResponse) response;
        if (rsp.getResponse() != null) {
            ListFacialRecognitionPhotoByUserResponse facialRecognitionPhotoByUserResponse = rsp.getResponse();

            // Stores the intro under "uploadIntro" only when it is not empty, so an empty value
            // does not overwrite a stored one.
            if (!Utils.isNullString(facialRecognitionPhotoByUserResponse.getUploadIntro())) {
                Stash.put("uploadIntro", facialRecognitionPhotoByUserResponse.getUploadIntro());
            }

            mListPhotos = facialRecognitionPhotoByUserResponse.getListPhoto();
            if (CollectionUtils.isNotEmpty(mListPhotos)) {
                FaceRecognitionPhotoDTO faceRecognitionPhotoDTO = mListPhotos.get(0);
                // Example: a first record with a null status yields the NOT_UPLOADED code, so the
                // not-uploaded child is shown.
                mSyncStatus = faceRecognitionPhotoDTO != null && faceRecognitionPhotoDTO.getStatus() != null ?
                        faceRecognitionPhotoDTO.getStatus() : FaceSyncStatus.NOT_UPLOADED.getCode();

                if (mSyncStatus != null) {
                    switch (FaceSyncStatus.fromCode(mSyncStatus)) {
                        case NOT_UPLOADED://未上传
                            // Each branch checks isAdded first, because the response can arrive
                            // after the fragment has been detached, and the child fragment manager
                            // needs an attached fragment.
                            if (!isAdded()) {
                                return;
                            }
                            if (fragment == null) {
                                fragment = AccessControlFaceStatusFragment.newInstance();
                            }
                            switchContent(mCurrentFragment, fragment);
                            mCurrentFragment = fragment;
                            mProgress.loadingSuccess();
                            break;
                        case UPLOAD_SUCCEED://上传成功
                            if (!isAdded()) {
                                return;
                            }
                            if (fragment1 == null) {
                                fragment1 = AccessControlFaceStatusFragment1.newInstance();
                            }
                            switchContent(mCurrentFragment, fragment1);
                            mCurrentFragment = fragment1;
                            mProgress.loadingSuccess();
                            break;
                        case CHECKING://审核中
                            if (!isAdded()) {
                                return;
                            }
                            if (fragment2 == null) {
                                fragment2 = AccessControlFaceStatusFragment2.newInstance();
                            }
                            switchContent(mCurrentFragment, fragment2);
                            mCurrentFragment = fragment2;
                            mProgress.loadingSuccess();
                            break;
                        case CHECK_FAILURE://审核失败
                            if (!isAdded()) {
                                return;
                            }
                            // With exactly two records whose second is UPLOAD_SUCCEED, the
                            // success screens apply. Any other size, or any other second status,
                            // shows the failure screen.
                            if (mListPhotos.size() != 2 || mListPhotos.get(1) == null || mListPhotos.get(1).getStatus() == null
                                    || !FaceSyncStatus.UPLOAD_SUCCEED.getCode().equals(mListPhotos.get(1).getStatus())) {
                                if (fragment4 == null) {
                                    fragment4 = AccessControlFaceStatusFragment4.newInstance();
                                }
                                switchContent(mCurrentFragment, fragment4);
                                mCurrentFragment = fragment4;
                                mProgress.loadingSuccess();
                            } else if (mListPhotos.size() == 2) {
                                //判断是否有第二次人脸上传记录
                                FaceRecognitionPhotoDTO faceRecognitionPhotoDTO1 = mListPhotos.get(1);
                                if (faceRecognitionPhotoDTO1 != null && faceRecognitionPhotoDTO1.getStatus() != null &&
                                        FaceSyncStatus.UPLOAD_SUCCEED.getCode().equals(faceRecognitionPhotoDTO1.getStatus())) {
                                    // The "is_i_know" stash flag picks between two screens: true
                                    // shows the upload-succeeded child and false shows the third
                                    // child. Example: records [CHECK_FAILURE, UPLOAD_SUCCEED] with
                                    // the flag unset lead to fragment3.
                                    boolean iknow = Stash.getBoolean("is_i_know", false);
                                    if (iknow) {
                                        if (fragment1 == null) {
                                            fragment1 = AccessControlFaceStatusFragment1.newInstance();
                                        }
                                        switchContent(mCurrentFragment, fragment1);
                                        mCurrentFragment = fragment1;
                                    } else {
                                        if (fragment3 == null) {
                                            fragment3 = AccessControlFaceStatusFragment3.newInstance();
                                        }
                                        switchContent(mCurrentFragment, fragment3);
                                        mCurrentFragment = fragment3;
                                    }
                                    mProgress.loadingSuccess();
                                }

                            }
                            break;
                    }
                }
            } else {
                // A null or empty photo list is treated the same as NOT_UPLOADED.
                if (!isAdded()) {
                    return;
                }
                if (fragment == null) {
                    fragment = AccessControlFaceStatusFragment.newInstance();
                }
                switchContent(mCurrentFragment, fragment);
                mCurrentFragment = fragment;
                mProgress.loadingSuccess();
            }
        } else {
            // A null response body also falls back to the not-uploaded screen.
            if (!isAdded()) {
                return;
            }
            if (fragment == null) {
                fragment = AccessControlFaceStatusFragment.newInstance();
            }
            switchContent(mCurrentFragment, fragment);
            mCurrentFragment = fragment;
            mProgress.loadingSuccess();
        }
    }

    //人脸照片查询：错误
    private boolean onRequestError(RestRequestBase request, int error, String errorDescription) {

        // Replaces the loading indicator with the failure message, then returns false to the
        // handler.
        mProgress.error("数据加载失败");

        return false;
    }

    /**
     * On QUIT, shows the blocked-network screen when there is no connection and otherwise just
     * clears loading. The handler's own onStateChanged hook is empty.
     */
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                if (!TaltevoApp.getNetHelper().isConnected()) {
                    mProgress.networkblocked();
                } else {
                    mProgress.loadingSuccess();
                }
                break;
        }
    }

    /**
     * UiProgress callbacks; all three are empty, so the empty, error and blocked-network screens
     * take no further action.
     */
    @Override
    public void todoAfterEmpty() {
    }
    @Override
    public void todoAfterError() {
    }
    @Override
    public void todoAfterNetworkBlocked() {
    }
}
