/*
 * Sends like, cancel-like and delete requests for a Post, and the scene's forum-scope query,
 * through RequestHandler's call. Each post action gets its own RequestHandlerCallback bound to its
 * Post: on success it changes that PostDTO in place and writes it to PostCache, or removes it
 * there, and only then hands the response to this handler's onRestComplete. Errors and state
 * changes pass straight through to the handler. The scope query uses the handler itself as
 * callback, so its reply skips the cache step.
 */
package com.taltevo.android.forum;

import android.app.Activity;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.forum.utils.ForumUtils;
import com.taltevo.android.rest.forum.DeleteTopicRequest;
import com.taltevo.android.rest.forum.LikeTopicRequest;
import com.taltevo.android.rest.scope.GetTopicQueryFiltersRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.DeleteTopicCommand;
import com.taltevo.rest.forum.LikeTopicCommand;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.forum.PostLikeFlag;
import com.taltevo.rest.ui.forum.GetTopicQueryFilterCommand;

/**
 * The post actions of a list, sent through the screen that owns the list. A like, a cancelled like or a
 * delete the server accepted is written into PostCache, so every list shows it; the owner then hears of
 * the request in onComplete like of its own requests.
 */
public abstract class PostHandler extends RequestHandler {

    /**
     * The ids set on each request, which subclasses compare with request.getId() to tell the
     * replies apart.
     */
    public static final int REST_GET_TOPIC_QUERY_FILTERS = 12;
    public static final int REST_LIKE = 14;
    public static final int REST_CANCEL_LIKE = 15;
    public static final int REST_DELETE = 16;

    public PostHandler(Activity activity) {
        super(activity);
    }

    public void like(Post post) {
        // The same command serves like and cancel; only the boolean differs, false here and true
        // in cancelLike.
        send(new LikeTopicRequest(getActivity(), likeCommand(post), false), REST_LIKE, post);
    }

    public void cancelLike(Post post) {
        send(new LikeTopicRequest(getActivity(), likeCommand(post), true), REST_CANCEL_LIKE, post);
    }

    public void delete(Post post) {
        DeleteTopicCommand cmd = new DeleteTopicCommand();
        cmd.setTopicId(post.getPostDTO().getId());
        send(new DeleteTopicRequest(getActivity(), cmd), REST_DELETE, post);
    }

    /** Asks for the forum scopes of the current scene; the reply comes with id 12. */
    public void getTopicQueryFilters() {
        GetTopicQueryFilterCommand cmd = new GetTopicQueryFilterCommand();
        cmd.setSceneToken(ForumUtils.getSceneToken());
        cmd.setFilterType("discovery");
        GetTopicQueryFiltersRequest request = new GetTopicQueryFiltersRequest(getActivity(), cmd);
        request.setId(REST_GET_TOPIC_QUERY_FILTERS);
        // The handler itself is the callback here, so the reply goes straight to its
        // onRestComplete and nothing is written to PostCache.
        request.setRestCallback(this);
        call(request.call());
    }

    private static LikeTopicCommand likeCommand(Post post) {
        LikeTopicCommand cmd = new LikeTopicCommand();
        cmd.setTopicId(post.getPostDTO().getId());
        return cmd;
    }

    private void send(RestRequestBase request, int id, final Post post) {
        request.setId(id);
        // A fresh callback per request remembers which Post it acts on, since the response is not
        // read to find it.
        request.setRestCallback(new RequestHandlerCallback(post));
        call(request.call());
    }

    private class RequestHandlerCallback implements com.taltevo.android.volley.vendor.RestCallback {
        private final Post mPost;

        RequestHandlerCallback(Post post) {
            mPost = post;
        }

        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            // The DTO is changed in place, so the Post that the row holds shows the new flag and
            // count as well.
            PostDTO dto = mPost.getPostDTO();
            // A missing like count counts as 0: a like then gives 1, and a cancel gives max(0, -1)
            // = 0.
            long likes = dto.getLikeCount() == null ? 0 : dto.getLikeCount();
            // Only like, cancelLike and delete reach send, so the final else branch handles
            // REST_CANCEL_LIKE.
            if (request.getId() == REST_DELETE) {
                PostCache.delete(getActivity(), dto);
            } else if (request.getId() == REST_LIKE) {
                dto.setLikeFlag(PostLikeFlag.LIKE.getCode());
                dto.setLikeCount(likes + 1);
                PostCache.update(getActivity(), dto);
            } else {
                dto.setLikeFlag(PostLikeFlag.NONE.getCode());
                // The clamp keeps a cancel on a count of 0 from going negative.
                dto.setLikeCount(Math.max(0, likes - 1));
                PostCache.update(getActivity(), dto);
            }
            // The cache is written before the owner hears of the reply, so anything the owner
            // reloads there already sees the new state.
            return PostHandler.this.onRestComplete(request, response);
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
            return PostHandler.this.onRestError(request, errorCode, errorDescription);
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            PostHandler.this.onRestStateChanged(request, state);
        }
    }
}
