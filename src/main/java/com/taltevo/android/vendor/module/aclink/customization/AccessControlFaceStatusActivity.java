/*
 * Loads the current user's face photo list through an AclinkHandler and shows one of six status
 * fragments. The choice depends on the first photo's status code and, for code 3, on the second
 * photo and a stashed flag. The handler forwards its requests to executeRequest and its
 * completion, error and state callbacks to private methods here. Each fragment is created lazily
 * and cached in a field, and switchContent hides the current one and adds or shows the target in
 * android.R.id.content. refresh clears the cached fields and requests the list again;
 * onActivityResult calls it after a successful result for request code 18.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.aclink.rest.aclink.FaceRecognitionPhotoDTO;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserResponse;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.Stash;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.AclinkHandler;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 人脸识别上传状态
 */
public class AccessControlFaceStatusActivity extends BaseFragmentActivity {

    /**
     * Cached status screens, created on first use: fragment for code 0 and for empty or missing
     * results, fragment1 for 1, fragment2 for 2, fragment4 for 4 and fragment5 for 5. Code 3 picks
     * fragment1, fragment3 or fragment4.
     */
    public AccessControlFaceStatusFragment fragment;
    public AccessControlFaceStatusFragment1 fragment1;
    public AccessControlFaceStatusFragment2 fragment2;
    public AccessControlFaceStatusFragment3 fragment3;
    public AccessControlFaceStatusFragment4 fragment4;
    public AccessControlFaceStatusFragment5 fragment5;
    /**
     * The screen that switchContent hides next. It must be non-null, since switchContent does
     * nothing when its source is null.
     */
    public Fragment mCurrentFragment;


    /**
     * Routes outgoing requests to this activity's executeRequest, and completion, error and state
     * callbacks to the private methods below. The cancel, progress and request-for-result hooks do
     * nothing.
     */
    public AclinkHandler mHandler = new AclinkHandler(this){
        @Override
        public void call(Request request) {
            AccessControlFaceStatusActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {

        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener l, Intent chooser, int requestCode) {

        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            AccessControlFaceStatusActivity.this.onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return AccessControlFaceStatusActivity.this.onRequestError(request, errorCode, errorDescription);
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            AccessControlFaceStatusActivity.this.onRequestStateChanged(request, state);
        }
    };

    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the photo-list response is handled; the cast assumes that id always carries a
        // ListFacialRecognitionPhotoByUserRestResponse.
        if (request.getId() == AclinkHandler.LIST_FACIAL_RECOGNITION_PHOTO_BY_USER) {
            ListFacialRecognitionPhotoByUserResponse result = ((ListFacialRecognitionPhotoByUserRestResponse)response).getResponse();
            if (result != null) {
                String uploadIntroUrl = result.getUploadIntro();
                if (!Utils.isNullString(uploadIntroUrl)) {
                    // Stashed for the status fragments, which read "uploadIntro" for the tutorial
                    // and rule links. An empty value leaves whatever was stashed before.
                    Stash.put("uploadIntro", uploadIntroUrl);
                }

                List<FaceRecognitionPhotoDTO> photos = result.getListPhoto();
                if (CollectionUtils.isNotEmpty(photos)) {
                    // A status code outside 0 to 5 matches no case below and leaves the current
                    // screen unchanged.
                    FaceRecognitionPhotoDTO dto = photos.get(0);

                    //空返回“待上传”,方便测试
                    byte status = (dto == null || dto.getStatus() == null) ? FaceSyncStatus.NOT_UPLOADED.getCode() : dto.getStatus();

                    //根据第一张照片的状态切换页面
                    switch (status) {
                        // Status 4, and status 3 unless a second photo is uploaded, show fragment4.
                        case 4:
                            if (fragment4 == null) {
                                fragment4 = AccessControlFaceStatusFragment4.newInstance();
                            }
                            switchContent(mCurrentFragment, fragment4);
                            mCurrentFragment = fragment4;
                            break;
                        case 5:
                            if (fragment5 == null) {
                                fragment5 = AccessControlFaceStatusFragment5.newInstance();
                            }
                            switchContent(mCurrentFragment, fragment5);
                            mCurrentFragment = fragment5;
                            break;
                        case 3:
                            // Worked cases: one photo with code 3 goes to fragment4. Two photos
                            // where the second is null or not upload-succeeded also go to
                            // fragment4. Two photos where the second succeeded reach the else
                            // branch.
                            if (photos.size() != 2 || photos.get(1) == null
                                    || !FaceSyncStatus.UPLOAD_SUCCEED.getCode().equals(photos.get(1).getStatus())) {
                                if (fragment4 == null) {
                                    fragment4 = AccessControlFaceStatusFragment4.newInstance();
                                }
                                switchContent(mCurrentFragment, fragment4);
                                mCurrentFragment = fragment4;
                            }
                            else if (photos.size() == 2) {
                                FaceRecognitionPhotoDTO photoDTO = photos.get(1);
                                if (photoDTO.getStatus() != null && FaceSyncStatus.UPLOAD_SUCCEED.getCode() == photoDTO.getStatus()) {
                                    // In this branch the second photo is known to be non-null and
                                    // succeeded, so the stashed "is_i_know" flag alone decides:
                                    // fragment1 when true, fragment3 when false.
                                    boolean isIKnow = Stash.getBoolean("is_i_know", false);
                                    if (isIKnow) {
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


                                }

                            }
                            break;
                        case 2:
                            if (fragment2 == null) {
                                fragment2 = AccessControlFaceStatusFragment2.newInstance();
                            }
                            switchContent(mCurrentFragment, fragment2);
                            mCurrentFragment = fragment2;
                            break;
                        case 1:
                            if (fragment1 == null) {
                                fragment1 = AccessControlFaceStatusFragment1.newInstance();
                            }
                            switchContent(mCurrentFragment, fragment1);
                            mCurrentFragment = fragment1;
                            break;
                        case 0:
                            if (fragment == null) {
                                fragment = AccessControlFaceStatusFragment.newInstance();
                            }
                            switchContent(mCurrentFragment, fragment);
                            mCurrentFragment = fragment;
                            break;

                    }


                }
                else {
                    // An empty or null photo list shows the not-uploaded screen.
                    if (fragment == null) {
                        fragment = AccessControlFaceStatusFragment.newInstance();
                    }
                    switchContent(mCurrentFragment, fragment);
                    mCurrentFragment = fragment;
                }

            }
            else {
                // A null response body also falls back to the not-uploaded screen.
                if (fragment == null) {
                    fragment = AccessControlFaceStatusFragment.newInstance();
                }
                switchContent(mCurrentFragment, fragment);
                mCurrentFragment = fragment;
            }

        }
    }

    private boolean onRequestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Returns true only for the photo-list request and false for every other id; a failure
        // never changes the screen.
        return request.getId() == AclinkHandler.LIST_FACIAL_RECOGNITION_PHOTO_BY_USER;
    }

    /**
     * Starts this activity from any context, passing displayName as an intent extra.
     */
    public static void actionActivity(Context context, String displayName) {
        Intent intent = new Intent(context, AccessControlFaceStatusActivity.class);
        intent.putExtra("displayName", displayName);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result or request code is ignored here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 18) {
                //人脸录入成功回调
                refresh();

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();

        // After recreation the fields above are all null, so fragments the system restored into
        // android.R.id.content are removed first. Otherwise they would stay on screen underneath
        // the ones the next response adds.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getId() == android.R.id.content) {
                    transaction.remove(restored);
                }
            }
            // commitNow removes them synchronously, before the first status switch can add a new
            // fragment.
            transaction.commitNow();
        }

        // A placeholder that is not yet added to the manager. It is needed because switchContent
        // ignores a null source; the first switch hides it and adds the real screen.
        if (mCurrentFragment == null) {
            mCurrentFragment = AccessControlFaceStatusFragment.newInstance();
        }

        // Starts the load; the screen is chosen only when onRequestComplete receives the result.
        mHandler.listFacialRecognitionPhotoByUser();

        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
    }


    /**
     * Dropping the cached fields forces new fragment instances. mCurrentFragment keeps the one on
     * screen so the next switch hides it, while the old instances stay added but hidden.
     */
    public void refresh() {
        fragment = null;
        fragment1 = null;
        fragment2 = null;
        fragment3 = null;
        fragment4 = null;
        fragment5 = null;
        if (mCurrentFragment == null) {
            mCurrentFragment = AccessControlFaceStatusFragment.newInstance();
        }
        mHandler.listFacialRecognitionPhotoByUser();
    }


    /**
     * A target not yet added is added to android.R.id.content, and an already added one is shown;
     * the source is only hidden, never removed. commitAllowingStateLoss lets the switch run after
     * state has been saved, at the cost that the change may be lost when the activity is restored.
     */
    public void switchContent(Fragment fromFragment, Fragment toFragment) {
        if (toFragment != null && fromFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!toFragment.isAdded()) { // 先判断是否被add过
                transaction.hide(fromFragment).add(android.R.id.content, toFragment).commitAllowingStateLoss();
            } else {
                transaction.hide(fromFragment).show(toFragment).commitAllowingStateLoss();
            }
        }

    }



}
