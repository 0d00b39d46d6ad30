/*
 * Opens the same management entry rows as AccessControlEnterpriseActivity, under the management
 * title, from a screen started with no extras.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.module.aclink.R;

/**
 * 门禁管理 of the developer menu: the same entries as the owner's management screen.
 */
public class AclinkListActivity1 extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, AclinkListActivity1.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set here, while the owner's entry screen leaves its own title unchanged.
        setTitle(R.string.aclink_admin_manage);
        setContentView(R.layout.aclink_activity_admin_entry);
        // The rows are wired by the same AdminEntry.bind that the owner's entry screen uses.
        AdminEntry.bind(this);
    }
}
