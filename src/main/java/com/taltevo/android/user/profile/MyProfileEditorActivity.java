package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The signed-in user's own profile.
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
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("用户 " + com.taltevo.android.preferences.LocalPreferences.getUid(this));
        setContentView(text);
    }
}
