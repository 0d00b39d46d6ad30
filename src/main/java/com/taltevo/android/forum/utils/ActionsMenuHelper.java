package com.taltevo.android.forum.utils;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.rest.forum.ListForumServiceTypesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.ForumServiceTypeDTO;
import com.taltevo.rest.forum.ListForumServiceTypesCommand;
import com.taltevo.rest.forum.ListForumServiceTypesRestResponse;

import java.util.List;

/**
 * The "new post" actions of a forum page, hosted in container: the kinds of post the user may write under
 * the forum entry, as the server lists them.
 */
public class ActionsMenuHelper implements RestCallback {

    /** The icon of each post category, in the order of the feed's category list. */
    public static int[] categoryResourceId = {R.drawable.forum_category_all, R.drawable.forum_category_topic,
            R.drawable.forum_category_activity, R.drawable.forum_category_poll, R.drawable.forum_category_repair,
            R.drawable.forum_category_advice};

    private final Fragment mHost;
    private final ViewGroup mContainer;
    private final long mForumEntryId;
    private List<ForumServiceTypeDTO> mServiceTypes;

    public ActionsMenuHelper(Fragment host, ViewGroup container, long forumEntryId) {
        mHost = host;
        mContainer = container;
        mForumEntryId = forumEntryId;
    }

    /** Fetches the kinds of post again. */
    public void listForumServiceTypesReq() {
        ListForumServiceTypesCommand cmd = new ListForumServiceTypesCommand();
        cmd.setForumEntryId(mForumEntryId);
        ListForumServiceTypesRequest request = new ListForumServiceTypesRequest(mContainer.getContext(), cmd);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), mHost);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        mServiceTypes = ((ListForumServiceTypesRestResponse) response).getResponse();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
