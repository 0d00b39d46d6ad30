/*
 * Shows the current user's face-recognition photo and lets them retake or delete it. onCreate
 * colors the bars, binds the views and calls checkPhoto, which sends a list request tagged
 * REQUEST_PHOTO. onRestComplete reads the first returned photo and maps its status to one of three
 * screen states through setState, which posts a message that the handler turns into view
 * visibility and tip text. Retake and setting clicks open ShotFaceActivity for a result, and a
 * RESULT_OK return reloads through checkPhoto. Delete goes through a bottom dialog to removePhoto,
 * and its REQUEST_DELETE reply switches the screen to the no-photo state.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.taltevo.aclink.rest.aclink.DeletePhotoByIdCommand;
import com.taltevo.aclink.rest.aclink.DeletePhotoByIdsRequest;
import com.taltevo.aclink.rest.aclink.FaceRecognitionPhotoDTO;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRequest;
import com.taltevo.aclink.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShowFacePhotoActivity extends BaseFragmentActivity implements View.OnClickListener, RestCallback {
    /**
     * Request code for ShotFaceActivity (0x100, that is 256); onActivityResult reloads the photo
     * only when this code comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE = 0x100;
    /**
     * Id of the single confirm item in the delete dialog; the dialog callback compares item.id
     * with it before deleting.
     */
    public static final int INDEX_REMOVE = 0;

    public LinearLayout mLayoutNoPhoto;
    public Button mSettingBtn;
    public RelativeLayout mLayoutHavePhoto;
    public TextView mTxtTime;
    public LinearLayout mRemove;

    public RoundedNetworkImageView mImgPhoto;
    public TextView mTxtTip;
    public LinearLayout mRebuild;
    public BottomDialog removeDialog;

    /**
     * Id of the first photo from the latest list response, 0 until a non-empty list arrives; the
     * delete dialog reads it at confirm time, so it targets whatever photo was loaded last.
     */
    public long mPhotoId;
    /**
     * Status of that photo narrowed to a byte, with a null status read as 0; 1 selects the
     * approved screen, 2 the in-audit screen, and 0 or 3 the no-upload screen.
     */
    public byte mFaceStatus;
    public String imgUrl;

    /**
     * Screen states, also used as Handler message codes; setState maps any value other than 2 or 3
     * to STATE_NO_UPLOAD.
     */
    public static final int STATE_NO_UPLOAD = 1;
    public static final int STATE_HAVE_UPLOAD = 2;
    public static final int STATE_IN_AUDIT = 3;
    /**
     * Ids that tag the two REST requests so the shared callbacks can tell their replies apart;
     * REQUEST_PHOTO has the same value 3 as STATE_IN_AUDIT, but request ids and screen states are
     * only ever compared within their own kind.
     */
    public static final int REQUEST_PHOTO = 3;
    public static final int REQUEST_DELETE = 4;

    public FrameLayout mTopLayout;
    public RelativeLayout mContainerLayout;

    public UiProgress mUiProgress;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, ShowFacePhotoActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Colors the status bar, action bar and navigation bar before the layout is set; failures
        // are caught inside the method.
        setWindowStatusBarColor(this,"#32353E");

        setContentView(R.layout.aclink_activity_show_face_photo);

        // initView must run first, because checkPhoto calls mUiProgress.loading() and the reply
        // handlers write to the views bound there.
        initView();
        checkPhoto();
    }


    private void initView() {
        mLayoutNoPhoto = (LinearLayout) findViewById(R.id.layout_no_photo);
        mSettingBtn = (Button) findViewById(R.id.btn_setting);
        mLayoutHavePhoto = (RelativeLayout) findViewById(R.id.layout_have_photo);
        mTxtTime = (TextView) findViewById(R.id.txt_time);
        mRebuild = (LinearLayout) findViewById(R.id.layout_retake);
        mRemove = (LinearLayout) findViewById(R.id.layout_remove);
        mImgPhoto = (RoundedNetworkImageView) findViewById(R.id.img_face);
        mTxtTip = (TextView) findViewById(R.id.txt_tip);
        mTopLayout = (FrameLayout)findViewById(R.id.top_layout);
        mContainerLayout = (RelativeLayout)findViewById(R.id.container_layout);
        // All three UiProgress callbacks are empty, so nothing is done here when UiProgress
        // reports an error, empty or blocked state.
        mUiProgress = new UiProgress(this, new UiProgress.Callback() {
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

        // Attaches the progress states to the top layout and content container; checkPhoto and the
        // REST callbacks drive them through loading, loadingSuccess, error and networkblocked.
        mUiProgress.attach(mTopLayout,mContainerLayout);

        mSettingBtn.setOnClickListener(this);
        mRebuild.setOnClickListener(this);
        mRemove.setOnClickListener(this);
        imgAnim();
    }

    /**
     * Sets a 325 ms fade from 10% to full opacity on the face image; the listener methods are
     * empty, so nothing follows the fade.
     */
    private void imgAnim(){
        Animation animation = new AlphaAnimation(0.1f,1.0f);
        animation.setDuration(325);
        mImgPhoto.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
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

    /**
     * 1. 有照片经过审核，显示以下界面
     * 2. 有照片但没有经过审核，显示以下界面
     * 3. 没有照片，显示设置人脸图片的界面
     */
    public void checkPhoto() {
        // The loading state stays until onRestComplete, onRestError or a QUIT state change
        // replaces it.
        mUiProgress.loading();
        ListFacialRecognitionPhotoByUserRequest request = new ListFacialRecognitionPhotoByUserRequest(this);
        // The id routes the reply to the REQUEST_PHOTO branches of the three REST callbacks.
        request.setId(REQUEST_PHOTO);
        request.setRestCallback(this);
        this.executeRequest(request.call());

    }


    /**
     * Built as a field with the no-argument constructor, so it handles messages on the looper of
     * the thread that creates the activity; because setState posts here, the view changes happen
     * in a later message rather than inside the caller.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STATE_NO_UPLOAD:
                    mLayoutNoPhoto.setVisibility(View.VISIBLE);
                    mLayoutHavePhoto.setVisibility(View.GONE);
                    // The setting button is made visible again here because STATE_IN_AUDIT hides
                    // it.
                    mSettingBtn.setVisibility(View.VISIBLE);
                    mTxtTip.setText("未上传人脸图像，上传后才可使用人脸开门");
                    break;
                case STATE_HAVE_UPLOAD:
                    mLayoutNoPhoto.setVisibility(View.GONE);
                    mLayoutHavePhoto.setVisibility(View.VISIBLE);
                    // Only switches layouts; the image and the upload time are set by
                    // onRestComplete.
                    break;
                case STATE_IN_AUDIT:
                    mLayoutNoPhoto.setVisibility(View.VISIBLE);
                    mLayoutHavePhoto.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the button's space in the layout while no
                    // new upload is offered.
                    mSettingBtn.setVisibility(View.INVISIBLE);
                    mTxtTip.setText("人脸照片已提交到服务器，等待审核");
                    break;
            }
        }
    };

    /**
     * Example: setState(3) posts STATE_IN_AUDIT, while setState(0) and setState(5) both post
     * STATE_NO_UPLOAD.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: any other request code, or a capture that ends without
        // RESULT_OK, leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            checkPhoto();
        }
    }

    @Override
    public void onClick(View v) {
        // Retake and the setting button open the same capture screen; its RESULT_OK reply triggers
        // a reload.
        if (v.getId() == R.id.layout_retake || v.getId() == R.id.btn_setting) {

            ShotFaceActivity.actionActivityForResult(this, REQUEST_CODE);
        } else if (v.getId() == R.id.layout_remove) {

            // The dialog is built once and then reused; its lambda reads mPhotoId at click time,
            // not at creation.
            if (removeDialog == null){
                List<BottomDialogItem> items = new ArrayList<>();
                items.add(new BottomDialogItem(INDEX_REMOVE, "确认删除"));
                removeDialog = new BottomDialog(this, items, item -> {
                    // 取消项
                    if (item.id == 65536){
                        return;
                    }
                    //确认删除
                    if (item.id == INDEX_REMOVE){
                        removePhoto(mPhotoId);
                    }
                });
            }
            removeDialog.show();
        }
    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // For the photo request this returns true only after a non-null response has been
        // processed; a null response returns false and leaves the loading state in place.
        if (request.getId() == REQUEST_PHOTO) {
            if (request != null && response != null) {
                ListFacialRecognitionPhotoByUserRestResponse res = (ListFacialRecognitionPhotoByUserRestResponse) response;
                if (res.getResponse() != null) {

                    List<FaceRecognitionPhotoDTO> listPhoto = res.getResponse().getListPhoto();
                    if (listPhoto != null) {
                        if (listPhoto.size() == 0) { //当前用户没有照片
                            setState(STATE_NO_UPLOAD);
                        } else { //有照片
                            // Only the first photo in the list is shown or deleted.
                            imgUrl = listPhoto.get(0).getImgUrl();
                            mPhotoId = listPhoto.get(0).getId();
                            // Example: a status of 2 gives mFaceStatus 2 and the in-audit screen;
                            // a null status gives 0 and the no-upload screen; a value outside 0 to
                            // 3 calls no setState, so the layout stays as it was.
                            mFaceStatus = listPhoto.get(0).getStatus() == null ? 0 : listPhoto.get(0).getStatus().byteValue();
                            if (1 == mFaceStatus) { //照片已经经过审核
                                setState(STATE_HAVE_UPLOAD);
                                if (imgUrl != null) {
                                    // The image is loaded only for an approved photo.
                                    RequestManager.applyPortrait(mImgPhoto, imgUrl);
                                }
                                Timestamp timestamp = listPhoto.get(0).getCreateTime();
                                if (timestamp != null) {
                                    long time = timestamp.getTime();
                                    // The create time is wrapped in a Date for DateUtils to
                                    // format; a null timestamp or a null formatted string leaves
                                    // the time text unchanged.
                                    String timeStr = DateUtils.changeDate2String3(new Date(time));
                                    if (timeStr != null) {
                                        mTxtTime.setText("上传时间:" + timeStr);
                                    }
                                }

                            } else if (2 == mFaceStatus) //照片等待审核
                                setState(STATE_IN_AUDIT);
                            else if (0 == mFaceStatus || 3 == mFaceStatus) //按未上传处理
                                setState(STATE_NO_UPLOAD);
                        }
                    }
                }
                // Reached even when getResponse() or the list is null, so a non-null reply always
                // clears the loading indicator.
                mUiProgress.loadingSuccess();
                return true;
            }
            return false;
        } else if (request.getId() == REQUEST_DELETE) {
            // Closes the progress dialog opened by removePhoto before either outcome is handled.
            hideProgress();
            if (request != null && response != null) {
                ToastManager.showToastShort(this, "删除成功!");
                // 1 is STATE_NO_UPLOAD; mPhotoId keeps the deleted id until the next load.
                setState(1);
                return true;
            }
            return false;
        }

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        if (request.getId() == REQUEST_PHOTO) {
            mUiProgress.error("数据加载失败");
        } else if (request.getId() == REQUEST_DELETE) {
            hideProgress();
            ToastManager.showToastShort(this, "删除出错!");
        }
        // Returns false for both request kinds after the UI has been updated.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
        // Only the photo request reacts to QUIT: with no connection it shows the blocked-network
        // state, and otherwise it clears the loading state.
        if (restRequestBase.getId() == REQUEST_PHOTO) {
            switch (restState) {
                case QUIT:
                    if (!TaltevoApp.getNetHelper().isConnected()) { // 判断网络
                        mUiProgress.networkblocked();
                    } else {
                        mUiProgress.loadingSuccess();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The single id is wrapped in a list because the command takes a list of ids; the reply comes
     * back to onRestComplete or onRestError under REQUEST_DELETE.
     */
    private void removePhoto(long photoId) {
        showProgress("删除中...");
        List<Long> photoIds = new ArrayList<>();
        photoIds.add(photoId);
        DeletePhotoByIdCommand cmd = new DeletePhotoByIdCommand();
        cmd.setIds(photoIds);
        DeletePhotoByIdsRequest request = new DeletePhotoByIdsRequest(this,cmd);
        request.setId(REQUEST_DELETE);
        request.setRestCallback(this);
        this.executeRequest(request.call());

    }

    /**
     * 设置沉浸式状态栏
     *
     * @param activity 调用的页面
     * @param colorStr #00000000 格式，前两位为透明度，后面六位颜色
     */
    public void setWindowStatusBarColor(Activity activity, String colorStr) {
        // An exception from any step, such as parseColor rejecting the string, stops the remaining
        // steps and is only printed by the catch below.
        try {
            // Status bar and navigation bar colors need API 21; on older versions nothing in this
            // method is applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(colorStr));

                ActionBar actionBar = getSupportActionBar();
                Drawable drawable = new ColorDrawable(Color.parseColor(colorStr));
                actionBar.setBackgroundDrawable(drawable);
                window.setNavigationBarColor(Color.parseColor(colorStr));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
