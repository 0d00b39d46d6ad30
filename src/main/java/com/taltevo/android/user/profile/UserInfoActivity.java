package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Another user's page (extra "uid").
 */
public class UserInfoActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Long uid) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("个人主页");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("用户 " + getIntent().getLongExtra("uid", 0L));
        setContentView(text);
    }
}
