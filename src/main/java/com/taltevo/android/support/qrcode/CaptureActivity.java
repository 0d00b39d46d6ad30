package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The scanner screen; it asks the user to hold a QR code to the camera.
 */
public class CaptureActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("将二维码放入框内，即可自动扫描");
        setContentView(text);
    }
}
