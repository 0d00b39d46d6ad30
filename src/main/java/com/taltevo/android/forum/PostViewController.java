package com.taltevo.android.forum;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevo.rest.forum.PostDTO;

/**
 * Builds the body of a post row: the subject and text as content, and for a post that embeds an
 * activity or a poll, a line naming it as the embed.
 */
public class PostViewController {

    private final Activity mActivity;
    private TextView mContentView;
    private TextView mEmbedView;
    private Long mPostId;
    private int mEmbedViewType = -1;

    public PostViewController(Activity activity, PostHandler handler) {
        mActivity = activity;
    }

    /**
     * Shows post; true when another post (or the same one with another kind of embed) was bound before,
     * i.e. the caller must put getContentView and getEmbedView in place again.
     */
    public boolean bindData(Post post) {
        PostDTO dto = post.getPostDTO();
        boolean changed = mContentView == null || mPostId == null || !mPostId.equals(dto.getId())
                || mEmbedViewType != post.getEmbedViewType();
        mPostId = dto.getId();
        mEmbedViewType = post.getEmbedViewType();
        if (mContentView == null) {
            mContentView = new TextView(mActivity);
            mEmbedView = new TextView(mActivity);
        }
        String subject = dto.getSubject() == null ? "" : dto.getSubject();
        String content = dto.getContent() == null ? "" : dto.getContent();
        mContentView.setText(TextUtils.isEmpty(subject) ? content : subject + "\n" + content);
        if (mEmbedViewType == PostEmbedViewType.ACTIVITY.getCode()) {
            mEmbedView.setText("活动：" + subject);
        } else if (mEmbedViewType == PostEmbedViewType.POLL.getCode()) {
            mEmbedView.setText("投票：" + subject);
        }
        return changed;
    }

    public View getContentView() {
        return mContentView;
    }

    /** The embed line, or null when the post embeds nothing. */
    public View getEmbedView() {
        return mEmbedViewType == PostEmbedViewType.NONE.getCode() ? null : mEmbedView;
    }
}
