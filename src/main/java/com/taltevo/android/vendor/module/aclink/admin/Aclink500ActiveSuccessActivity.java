/*
 * Shows the result screen after a Weigen 500 controller passage is activated. The static starter
 * packs the serial number, passage type byte and name into the intent, and onCreate reads them
 * back into one formatted detail line under a fixed success title.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.module.aclink.R;

/**
 * A Weigen 500 controller passage is activated: extras "sn", "type" (the passage) and "name".
 */
public class Aclink500ActiveSuccessActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, int sn, byte type, String name) {
        // The extras go in as int "sn", byte "type" and String "name", and onCreate must read them
        // with the same types; a missing extra reads as 0, (byte) 0 or null.
        context.startActivity(new Intent(context, Aclink500ActiveSuccessActivity.class).putExtra("sn", sn).putExtra("type", type).putExtra("name", name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This result layout is shared with ConfigCodeActivity and QRActiveSuccessActivity, and
        // each fills the same title, detail and done views.
        setContentView(R.layout.aclink_activity_admin_result);
        ((TextView) findViewById(R.id.tv_result_title)).setText(R.string.aclink_admin_active_success);
        ((TextView) findViewById(R.id.tv_result_detail)).setText(getString(R.string.aclink_admin_500_done, getIntent().getStringExtra("name"), getIntent().getIntExtra("sn", 0), getIntent().getByteExtra("type", (byte) 0)));
        // Done only closes this screen and returns to the screen below.
        findViewById(R.id.tv_result_done).setOnClickListener(v -> finish());
    }
}
