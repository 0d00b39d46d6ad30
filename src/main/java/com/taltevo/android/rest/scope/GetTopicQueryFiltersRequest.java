/*
 * Posts a GetTopicQueryFilterCommand to /forum/getTopicQueryFilters and replaces whatever callback
 * is set with a wrapper. On success the wrapper stores the response under the command's scene
 * token, then forwards it. Errors and state changes go straight through to the caller's callback.
 */
package com.taltevo.android.rest.scope;

import android.content.Context;

import com.taltevo.android.cache.TopicQueryFilterCache;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.forum.ForumGetTopicQueryFiltersRestResponse;
import com.taltevo.rest.ui.forum.GetTopicQueryFilterCommand;

/**
 * Lists the forum scopes of a scene, and keeps them in TopicQueryFilterCache before its callback hears of them.
 */
public class GetTopicQueryFiltersRequest extends RestRequestBase {

    /**
     * Kept so the wrapping callback, which runs after the constructor has returned, has a context
     * for the cache write.
     */
    private final Context mContext;

    public GetTopicQueryFiltersRequest(Context context, GetTopicQueryFilterCommand cmd) {
        super(context, cmd);
        mContext = context;
        setApi("/forum/getTopicQueryFilters");
        setResponseClazz(ForumGetTopicQueryFiltersRestResponse.class);
    }

    /**
     * Every callback handed in, null included, gets the cache step, because the base class only
     * ever holds the wrapper.
     */
    @Override
    public void setRestCallback(final RestCallback callback) {
        super.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The key comes from the command that was sent, so the response is stored under
                // the scene it was asked for.
                TopicQueryFilterCache.put(mContext, ((GetTopicQueryFilterCommand) getCommand()).getSceneToken(),
                        ((ForumGetTopicQueryFiltersRestResponse) response).getResponse());
                // With no callback, completion reports true; otherwise the caller's own return
                // value is passed back.
                return callback == null || callback.onRestComplete(request, response);
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                // With no callback, an error reports false; otherwise the caller's answer is
                // returned.
                return callback != null && callback.onRestError(request, errorCode, errorDescription);
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestState state) {
                if (callback != null) {
                    callback.onRestStateChanged(request, state);
                }
            }
        });
    }
}
