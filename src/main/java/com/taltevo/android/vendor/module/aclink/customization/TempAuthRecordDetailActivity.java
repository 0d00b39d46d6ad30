/*
 * Shows a fixed detail layout with no data: actionActivity starts it from any Context with no
 * extras, and onCreate only sets aclink_activity_temp_auth_record_detail as the content view after
 * the base class setup.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.module.aclink.R;

public class TempAuthRecordDetailActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, TempAuthRecordDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aclink_activity_temp_auth_record_detail);
    }
}
