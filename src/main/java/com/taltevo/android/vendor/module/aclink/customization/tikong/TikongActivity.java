/*
 * Shows a single status screen for elevator control, started through actionActivity. Its only text
 * reflects WanglongController's auto-call flag, read once in onCreate.
 */
package com.taltevo.android.vendor.module.aclink.customization.tikong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.tikong.controller.WanglongController;

/**
 * The elevator-control (梯控) panel: whether the elevator is called automatically near a Wanglong
 * elevator controller.
 */
public class TikongActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        // No extras are passed, because the screen needs no input.
        context.startActivity(new Intent(context, TikongActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_tikong);
        // The status text is chosen once here and is not refreshed while the screen stays open.
        setTitle("梯控");
        ((TextView) findViewById(R.id.tv_state)).setText(WanglongController.instance().isAutoHuti()
                ? "自动呼梯已开启，靠近电梯时将自动呼叫" : "自动呼梯未开启，请打开蓝牙");
    }
}
