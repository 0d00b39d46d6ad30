package com.taltevo.android.vendor.module.aclink.admin.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.module.aclink.R;

/**
 * 门禁实时监控 (route access-control3/index): the owner's cameras as they are now, and the exception
 * warnings they raised.
 */
public class MonitorActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, MonitorActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_monitor);
    }
}
