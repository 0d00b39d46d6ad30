/*
 * Loads another user's name and avatar from the server and draws them. onCreate builds a
 * GetUserInfoByIdCommand from the intent's uid and sends it with this activity as the callback.
 * onRestComplete then passes the response's user to show, the static helper the own-profile screen
 * also calls with its cached user.
 */
package com.taltevo.android.user.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.rest.user.GetUserInfoByIdRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.GetUserInfoByIdCommand;
import com.taltevo.rest.user.GetUserInfoRestResponse;
import com.taltevo.rest.user.UserInfo;

/**
 * Another user's page (extra "uid"): the name and avatar the server has for that user. An unknown
 * user's page stays empty, with the server's reason as a toast.
 */
public class UserInfoActivity extends BaseFragmentActivity implements RestCallback {

    public static void actionActivity(Context context, Long uid) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        // Boxed Long is stored as a long extra; a null uid would fail at unboxing here.
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("个人主页");
        // The layout must be inflated before the request, because a response calls show, which
        // finds views in it.
        setContentView(R.layout.activity_user_info);
        GetUserInfoByIdCommand cmd = new GetUserInfoByIdCommand();
        // A missing extra gives uid 0, and the request is still sent.
        cmd.setUid(getIntent().getLongExtra("uid", 0L));
        GetUserInfoByIdRequest request = new GetUserInfoByIdRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /** Shows the user's name and avatar on a screen of layout activity_user_info. */
    static void show(Activity screen, UserInfo user) {
        ((TextView) screen.findViewById(R.id.tv_name)).setText(user.getNickName());
        RequestManager.applyPortrait(screen.findViewById(R.id.iv_avatar), R.drawable.user_avatar_icon, user.getAvatarUrl());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast holds because this callback is set only on the GetUserInfoByIdRequest built in
        // onCreate.
        show(this, ((GetUserInfoRestResponse) response).getResponse());
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Returns false, unlike the true of onRestComplete; nothing is drawn, so the page keeps
        // its empty layout.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
