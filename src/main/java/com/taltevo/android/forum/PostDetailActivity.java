package com.taltevo.android.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.PostDTO;

/**
 * One post: its subject, author, time and text (extra "post": the PostDTO as JSON).
 */
public class PostDetailActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, PostDTO post) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("post", GsonHelper.toJson(post));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        PostDTO post = GsonHelper.fromJson(getIntent().getStringExtra("post"), PostDTO.class);
        setTitle(post.getSubject());
        ((TextView) findViewById(R.id.tv_title)).setText(post.getSubject());
        ((TextView) findViewById(R.id.tv_creator)).setText(post.getCreatorNickName() + "  "
                + (post.getCreateTime() == null ? "" : DateUtils.formatTime(post.getCreateTime().getTime(), this)));
        ((TextView) findViewById(R.id.tv_content)).setText(post.getContent());
    }
}
