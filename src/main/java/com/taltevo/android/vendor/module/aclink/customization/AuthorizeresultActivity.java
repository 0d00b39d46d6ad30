/*
 * Shows the outcome of an authorization: an image, a title and a message chosen from two int
 * extras, plus a back button that finishes with RESULT_OK. Callers start it through either static
 * helper, and both put the same two extras and play the same open animation. The for-result helper
 * lets the calling screen react to that OK result.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.module.aclink.R;
import com.gyf.immersionbar.ImmersionBar;

public class AuthorizeresultActivity extends BaseFragmentActivity {

    /**
     * Intent extra keys; parseArguments reads both, with defaults for when either is missing.
     */
    public static final String RESULT_TYPE = "result_type";
    public static final String AUTHORIZE_TYPE = "authorize_type";
    /**
     * Only TYPE_SUCCESS is compared in initView; any other value, TYPE_FAILED included, shows the
     * failure view.
     */
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAILED = 1;
    // 授权方式：通过APP授权
    public static final int AUTHORIZE_TYPE_APP = 0;
    // 授权方式：通过短信授权
    public static final int AUTHORIZE_TYPE_SMS = 1;

    public ImageView resultImage;
    public TextView showResult;
    public TextView showMsg;
    public Button backBtn;
    public int curType;
    public int authorizeType;

    /**
     * Requires context to be an Activity, because it is cast for the transition after the start.
     */
    public static void actionActivity(Context context, int curType, int authorizeType) {
        Intent intent = new Intent(context, AuthorizeresultActivity.class);
        intent.putExtra(RESULT_TYPE, curType);
        intent.putExtra(AUTHORIZE_TYPE, authorizeType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    public static void actionActivityForResult(Activity activity, int requestCode, int curType, int authorizeType) {
        Intent intent = new Intent(activity, AuthorizeresultActivity.class);
        intent.putExtra(RESULT_TYPE, curType);
        intent.putExtra(AUTHORIZE_TYPE, authorizeType);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_accesscontrol_authorizeresult);

        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();

        parseArguments();
        initView();
    }

    private void parseArguments() {
        Intent intent = getIntent();
        // A missing result extra falls back to failure, and a missing authorization type falls
        // back to the app path.
        curType = intent.getIntExtra(RESULT_TYPE, TYPE_FAILED);
        authorizeType = intent.getIntExtra(AUTHORIZE_TYPE, AUTHORIZE_TYPE_APP);
    }

    private void initView() {
        resultImage = (ImageView) findViewById(R.id.img_result);
        showResult = (TextView) findViewById(R.id.tv_authorizeResult);
        showMsg = (TextView) findViewById(R.id.tv_msg);
        backBtn = (Button) findViewById(R.id.btn_back);

        if (curType == TYPE_SUCCESS) {
            resultImage.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.ic_ac_authorize_success));
            showResult.setText("授权成功");
            if (authorizeType == AUTHORIZE_TYPE_SMS) {
                showMsg.setText("已通过短信将二维码钥匙发送至对方手机");
            } else {
                // The flavor_vi string is substituted for the %1$s placeholder in the message.
                showMsg.setText(String.format("已将钥匙发送至其%1$s应用", getString(R.string.flavor_vi)));
            }
        } else {
            resultImage.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.uikit_blankpage_error_interface_icon));
            showResult.setText("授权失败");
            showMsg.setText("授权失败，请重新授权");
        }

        backBtn.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // RESULT_OK is set whether the screen shows success or failure, so a caller using
                // actionActivityForResult sees OK in both cases.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
