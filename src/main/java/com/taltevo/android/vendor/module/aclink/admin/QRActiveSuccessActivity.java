/*
 * Shows that a face door has been activated, with the door name from the "name" extra put into a
 * formatted detail line, and closes when Done is tapped.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.module.aclink.R;

/**
 * The face door named by the extra "name" is activated.
 */
public class QRActiveSuccessActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, String name) {
        // The name is the only extra; onCreate formats it into aclink_admin_door_name, so a
        // missing extra passes null to the formatter.
        context.startActivity(new Intent(context, QRActiveSuccessActivity.class).putExtra("name", name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the shared result layout, filled with the success title and the door-name line.
        setContentView(R.layout.aclink_activity_admin_result);
        ((TextView) findViewById(R.id.tv_result_title)).setText(R.string.aclink_admin_active_success);
        ((TextView) findViewById(R.id.tv_result_detail)).setText(getString(R.string.aclink_admin_door_name, getIntent().getStringExtra("name")));
        // Done only finishes this screen, with no result set.
        findViewById(R.id.tv_result_done).setOnClickListener(v -> finish());
    }
}
