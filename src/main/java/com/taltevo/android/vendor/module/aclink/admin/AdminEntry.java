package com.taltevo.android.vendor.module.aclink.admin;

import android.app.Activity;

import com.taltevo.android.vendor.module.aclink.R;

/**
 * The rows of layout aclink_activity_admin_entry, shared by the management entry screens.
 */
final class AdminEntry {

    private AdminEntry() {
    }

    static void bind(Activity activity) {
        activity.findViewById(R.id.tv_face_manage).setOnClickListener(v -> FaceManageActivity.actionActivity(activity));
        activity.findViewById(R.id.tv_500_active).setOnClickListener(v -> Aclink500ActiveActivity.actionActivity(activity));
    }
}
