/*
 * Shows a config code passed in the "code" extra on the shared result layout, under a fixed
 * config-code title, and closes when Done is tapped.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.module.aclink.R;

/**
 * The config code (生成激活码) a face door asked for, extra "code", to be entered on the door.
 */
public class ConfigCodeActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, String code) {
        // The code is the only extra; onCreate shows it exactly as given, and a missing extra
        // reads as null.
        context.startActivity(new Intent(context, ConfigCodeActivity.class).putExtra("code", code));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout the activation success screens use, so the title, detail and
        // done views have the same ids here.
        setContentView(R.layout.aclink_activity_admin_result);
        ((TextView) findViewById(R.id.tv_result_title)).setText(R.string.aclink_admin_config_code);
        ((TextView) findViewById(R.id.tv_result_detail)).setText(getIntent().getStringExtra("code"));
        // Done only finishes this screen; it sets no result for the caller.
        findViewById(R.id.tv_result_done).setOnClickListener(v -> finish());
    }
}
