/*
 * Shows the user's face-access photo status by asking the server for the user's facial recognition
 * photos and turning the first record's status into one of three screen states. checkPhoto runs
 * the request, and its callback calls setState, which posts the state to the handler; the handler
 * then switches between the no-photo and have-photo layouts and sets the setting button and tip
 * text. UiProgress covers the container while loading and shows an error or blocked-network state
 * when the request fails. Clicking the setting or rebuild view opens the face capture screen for a
 * result, and clicking the see view opens the key screen.
 */
package com.taltevo.android.vendor.module.aclink.customization.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.aclink.rest.aclink.FaceRecognitionPhotoDTO;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRequest;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.MykeyActivity;
import com.taltevo.android.vendor.module.aclink.customization.ShotFaceActivity;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * 门禁-人脸门禁
 */
public class FaceAccessFragment extends BaseFragment implements View.OnClickListener {
    public LinearLayout mLayoutNoPhoto;
    public Button mSettingBtn;
    public LinearLayout mLayoutHavePhoto;
    public TextView mTvSee;
    public TextView mRebuild;

    public NetworkImageView mImgPhoto;

    public UiProgress mUiProgress;
    public FrameLayout mTopLayout;
    public RelativeLayout mContainerLayout;

    /**
     * Passed to ShotFaceActivity.actionActivityForResult from both capture entry points in
     * onClick.
     */
    public static final int REQUEST_CODE = 256;
    /**
     * These three state codes also serve as the Message.what values that the handler switches on.
     */
    public static final int STATE_NO_UPLOAD = 1;
    public static final int STATE_HAVE_UPLOAD = 2;
    public static final int STATE_IN_AUDIT = 3;

    public TextView mTxtTip;
    /**
     * Status of the first photo record as a byte, set to 0 when the server sends a null status;
     * checkPhoto maps 1, 2, 0 and 3 to screen states.
     */
    public byte mFaceStatus;
    public String imgUrl;

    /**
     * Any what value other than the three state codes leaves the views unchanged.
     * STATE_HAVE_UPLOAD does not touch mSettingBtn or mTxtTip, so they keep whatever an earlier
     * state set.
     */
    public Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STATE_NO_UPLOAD:
                    mLayoutNoPhoto.setVisibility(View.VISIBLE);
                    mLayoutHavePhoto.setVisibility(View.GONE);
                    mSettingBtn.setVisibility(View.VISIBLE);
                    mTxtTip.setText("未上传人脸图像，上传后才可使用人脸开门");
                    break;

                case STATE_HAVE_UPLOAD:
                    mLayoutNoPhoto.setVisibility(View.GONE);
                    mLayoutHavePhoto.setVisibility(View.VISIBLE);
                    break;

                case STATE_IN_AUDIT:
                    mLayoutNoPhoto.setVisibility(View.VISIBLE);
                    mLayoutHavePhoto.setVisibility(View.GONE);
                    mSettingBtn.setVisibility(View.INVISIBLE);
                    mTxtTip.setText("人脸照片已提交到服务器，等待审核");
                    break;
            }
        }
    };

    public static FaceAccessFragment newInstance(){
        return new FaceAccessFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aclink_fragment_accesscontrol_face, container, false);
        initViews(view);

        return view;
    }

    /**
     * Fades the photo from 10% to full opacity over 325 ms. setAnimation only attaches the
     * animation to the view, and all three listener hooks are empty.
     */
    private void imgAnim() {
        AlphaAnimation alphaAnimation =new AlphaAnimation(0.1f, 1f); //透明度由0.1渐变到1
        alphaAnimation.setDuration(325);
        mImgPhoto.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void initViews(View view){
        mLayoutNoPhoto = (LinearLayout) view.findViewById(R.id.layout_no_photo);
        mSettingBtn = (Button) view.findViewById(R.id.btn_setting);
        mLayoutHavePhoto = (LinearLayout) view.findViewById(R.id.layout_have_photo);
        mTvSee = (TextView) view.findViewById(R.id.tv_see);
        mRebuild = (TextView) view.findViewById(R.id.tv_rebuild);
        mImgPhoto = (NetworkImageView) view.findViewById(R.id.imageView);
        mTxtTip = (TextView) view.findViewById(R.id.txt_tip);

        mTopLayout = (FrameLayout)view.findViewById(R.id.top_layout);
        mContainerLayout = (RelativeLayout) view.findViewById(R.id.container_layout);

        // All three callbacks are empty, so the error, empty and blocked-network screens offer no
        // follow-up action here.
        mUiProgress = new UiProgress(getContext(), new UiProgress.Callback() {
            @Override
            public void todoAfterError() {

            }

            @Override
            public void todoAfterEmpty() {

            }

            @Override
            public void todoAfterNetworkBlocked() {

            }
        });
        // From here on, loading, error and network-blocked states are drawn over the container
        // inside the top layout.
        mUiProgress.attach(mTopLayout, mContainerLayout);

        mSettingBtn.setOnClickListener(this);
        mTvSee.setOnClickListener(this);
        mRebuild.setOnClickListener(this);
        imgAnim();
    }

        @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
            // Runs after onCreateView has called initViews, so the views and mUiProgress that the
            // request callback uses already exist.
            checkPhoto();
    }

    /**
     * Shows loading, then fetches the user's photo list. The callback reads only the first record
     * and routes its status through setState.
     */
    public void checkPhoto(){
        mUiProgress.loading();

        ListFacialRecognitionPhotoByUserRequest request = new ListFacialRecognitionPhotoByUserRequest(getContext());
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase response) {
                // Returns without calling loadingSuccess, so in this case the loading indicator
                // stays up.
                if(restRequestBase == null || response == null){
                    return false;
                }

                ListFacialRecognitionPhotoByUserRestResponse rsp = (ListFacialRecognitionPhotoByUserRestResponse)response;
                if(rsp.getResponse() != null){
                    List<FaceRecognitionPhotoDTO> mListPhotos = rsp.getResponse().getListPhoto();
                    if(mListPhotos != null){
                        // An empty list means nothing was uploaded. A null list or a null body
                        // changes no layout, but loading is still cleared below.
                        if(mListPhotos.size() == 0){
                            setState(STATE_NO_UPLOAD);
                        } else {
                            imgUrl = mListPhotos.get(0).getImgUrl();
                            // Example: status 2 gives mFaceStatus 2 and STATE_IN_AUDIT, and a null
                            // status gives 0 and STATE_NO_UPLOAD. A value such as 4 matches no
                            // branch, so no state is set.
                            mFaceStatus = mListPhotos.get(0).getStatus() == null ? 0 : mListPhotos.get(0).getStatus().byteValue();
                            if(1 == mFaceStatus){
                                setState(STATE_HAVE_UPLOAD);
                                if(imgUrl != null){
                                    // The portrait is loaded only for status 1, the only case that
                                    // shows the have-photo layout.
                                    RequestManager.applyPortrait(mImgPhoto, imgUrl);
                                }
                            } else if(2 == mFaceStatus){
                                setState(STATE_IN_AUDIT);
                            } else if(mFaceStatus == 0 || 3 == mFaceStatus){
                                setState(STATE_NO_UPLOAD);
                            }
                        }
                    }
                }
                mUiProgress.loadingSuccess();
                    return true;
                }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int errorCode, String errorMessage) {
                // Replaces the loading indicator with the failure message; the callback returns
                // false.
                mUiProgress.error("数据加载失败");
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
                // On QUIT, a lost connection shows the blocked-network screen; otherwise only the
                // loading indicator is cleared.
                switch (restState) {
                    case QUIT:
                        if (!TaltevoApp.getNetHelper().isConnected()) {
                            mUiProgress.networkblocked();
                        } else {
                            mUiProgress.loadingSuccess();
                        }
                        break;
                }
            }
            });
        executeRequest(request.call());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_see) {
            // Passes 1 to MykeyActivity.actionActivity.
            MykeyActivity.actionActivity(getContext(), 1);
        } else if (id == R.id.tv_rebuild || id == R.id.btn_setting) {
            // Both views start the same capture flow and use the same request code.
            ShotFaceActivity.actionActivityForResult(getContext(), REQUEST_CODE);
        }

    }

    /**
     * Posts the state instead of changing views directly, so the change runs later as a handler
     * message. Any value other than STATE_HAVE_UPLOAD or STATE_IN_AUDIT becomes STATE_NO_UPLOAD.
     */
    public void setState(int state) {
        if (state == STATE_HAVE_UPLOAD) {
            handler.sendEmptyMessage(STATE_HAVE_UPLOAD);
        } else if (state == STATE_IN_AUDIT) {
            handler.sendEmptyMessage(STATE_IN_AUDIT);
        } else {
            handler.sendEmptyMessage(STATE_NO_UPLOAD);
        }
    }
}
