package com.taltevo.android.vendor.module.aclink.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.module.aclink.R;

/**
 * 门禁管理: the management entry of an owner (route access-manage/index), leading to the screens
 * that need no device at hand.
 */
public class AccessControlEnterpriseActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, AccessControlEnterpriseActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_admin_entry);
        AdminEntry.bind(this);
    }
}
