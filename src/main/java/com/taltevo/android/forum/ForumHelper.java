/*
 * Opens a post's detail screen, handing the post to PostDetailActivity.
 */
package com.taltevo.android.forum;

import android.app.Activity;

import com.taltevo.rest.forum.PostDTO;

/**
 * Opens the forum's screens.
 */
public class ForumHelper {

    public static void gotoDetail(Activity activity, PostDTO post) {
        PostDetailActivity.actionActivity(activity, post);
    }
}
