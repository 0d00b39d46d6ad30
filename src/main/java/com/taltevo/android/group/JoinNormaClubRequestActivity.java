package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.common.ClubConstant;

/**
 * The request to join a community club, opened with the group's id. Only this entry point is known
 * from its callers; the screen's form is not part of the code yet.
 */
public class JoinNormaClubRequestActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Long groupId) {
        Intent intent = new Intent(context, JoinNormaClubRequestActivity.class);
        intent.putExtra(ClubConstant.GROUP_ID_EXTRA_NAME, groupId);
        context.startActivity(intent);
    }
}
