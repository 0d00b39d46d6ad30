package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.cache.PostCache;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.ListFilterTopicsRestResponse;
import com.taltevo.rest.forum.ListPostCommandResponse;
import com.taltevo.rest.forum.ListTopicCommand;

/**
 * Lists one page of a forum scope's posts from the scope's api path. The posts go into PostCache under
 * getApiKey() (the first page replaces those stored before) before the callback hears of them, so lists
 * read them through the cache.
 */
public class ListFilterTopicsRequest extends RestRequestBase {

    private final Context mContext;
    private final String mActionUrl;
    private ListPostCommandResponse mResponse;

    public ListFilterTopicsRequest(Context context, ListTopicCommand cmd, String actionUrl) {
        super(context, cmd);
        mContext = context;
        mActionUrl = actionUrl;
        setApi(actionUrl);
        setResponseClazz(ListFilterTopicsRestResponse.class);
    }

    /** The scope, community, category, forum entry, tag and keyword asked for; the same for every page. */
    @Override
    public String getApiKey() {
        ListTopicCommand cmd = (ListTopicCommand) getCommand();
        return mActionUrl + "?community=" + cmd.getCommunityId() + "&category=" + cmd.getCategoryId()
                + "&entry=" + cmd.getForumEntryId() + "&tag=" + (cmd.getTag() == null ? "" : cmd.getTag())
                + (cmd.getKeyword() == null ? "" : "&keyword=" + cmd.getKeyword());
    }

    public boolean isHasNext() {
        return getNextAnchor() != null;
    }

    /** The anchor of the next page; null on the last page or before a reply. */
    public Long getNextAnchor() {
        return mResponse == null ? null : mResponse.getNextPageAnchor();
    }

    /** True when the reply held no posts. */
    public boolean isEmpty() {
        return mResponse == null || mResponse.getPosts() == null || mResponse.getPosts().isEmpty();
    }

    @Override
    public void setRestCallback(final RestCallback callback) {
        super.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                mResponse = ((ListFilterTopicsRestResponse) response).getResponse();
                if (mResponse != null) {
                    PostCache.savePage(mContext, getApiKey(), mResponse.getPosts(),
                            ((ListTopicCommand) getCommand()).getPageAnchor() == null);
                }
                return callback == null || callback.onRestComplete(request, response);
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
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
