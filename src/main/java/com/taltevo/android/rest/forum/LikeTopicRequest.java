/*
 * Sends the same LikeTopicCommand to one of two forum paths, chosen by cancel; both replies are
 * read as a plain RestResponseBase, so success is the only thing the caller learns.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.LikeTopicCommand;

/**
 * Likes a post, or with cancel stops liking it.
 */
public class LikeTopicRequest extends RestRequestBase {

    public LikeTopicRequest(Context context, LikeTopicCommand cmd, boolean cancel) {
        super(context, cmd);
        setApi(cancel ? "/forum/cancelLikeTopic" : "/forum/likeTopic");
        setResponseClazz(RestResponseBase.class);
    }
}
