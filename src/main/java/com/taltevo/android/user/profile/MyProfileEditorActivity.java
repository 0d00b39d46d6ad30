/*
 * Shows the signed-in user's profile from the locally cached user, without a server request, by
 * reusing the other-user page's layout and its show helper.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;

/**
 * The signed-in user's own profile: the name and avatar the start fetched (UserCacheSupport).
 */
public class MyProfileEditorActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, MyProfileEditorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的资料");
        setContentView(R.layout.activity_user_info);
        // show looks up the name and avatar views, so it must run after setContentView has
        // inflated activity_user_info.
        UserInfoActivity.show(this, UserCacheSupport.get(this));
    }
}
