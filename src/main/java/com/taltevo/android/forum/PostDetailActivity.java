/*
 * Shows one post: actionActivity serialises the PostDTO to JSON with GsonHelper, and onCreate
 * parses it back and fills the title, creator line, text and comment list. Each comment row gets
 * its text from PostRvAdapter.commentText, so it reads as it does in the list.
 */
package com.taltevo.android.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.forum.adapter.PostRvAdapter;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.comment.CommentDTO;
import com.taltevo.rest.forum.PostDTO;

import org.apache.commons.collections4.CollectionUtils;

/**
 * One post: its subject, author, time and text, and its comments as a post row shows them, each with "[图片]"
 * when it carries pictures (extra "post": the PostDTO as JSON).
 */
public class PostDetailActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, PostDTO post) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        // The post travels as a JSON string under the key "post"; onCreate reads it back with the
        // same key.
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
        ViewGroup comments = findViewById(R.id.layout_comments);
        // CollectionUtils.isEmpty is true for a null list as well as an empty one, so the
        // container is hidden in both cases.
        comments.setVisibility(CollectionUtils.isEmpty(post.getCommentDtos()) ? View.GONE : View.VISIBLE);
        // emptyIfNull turns a null comment list into an empty one, so the loop simply runs zero
        // times.
        for (CommentDTO comment : CollectionUtils.emptyIfNull(post.getCommentDtos())) {
            // Inflating with comments as parent but without attaching gives the row that parent's
            // layout params; addView then attaches it.
            View view = getLayoutInflater().inflate(R.layout.layout_post_comment_content, comments, false);
            ((TextView) view.findViewById(R.id.tv_item_comment_content)).setText(PostRvAdapter.commentText(this, comment));
            comments.addView(view);
        }
    }
}
