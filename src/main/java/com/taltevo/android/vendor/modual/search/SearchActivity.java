/*
 * Lets the user type a keyword in a NavigatorSearchView placed in the action bar and lists the
 * subjects of the matching posts. An editor action runs search(), which picks the default scope
 * from the topic filters cached for the current scene token, builds a ListFilterTopicsRequest for
 * the current community through ForumUtils and puts the keyword on its command. onRestComplete
 * replaces mPosts and the adapter's subjects together, so a tapped row's position finds its
 * PostDTO for ForumHelper.gotoDetail.
 */
package com.taltevo.android.vendor.modual.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.TopicQueryFilterCache;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.utils.ForumUtils;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.rest.forum.ListFilterTopicsRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.NavigatorSearchView;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.ListFilterTopicsRestResponse;
import com.taltevo.rest.forum.ListTopicCommand;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.ui.forum.TopicFilterDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The search: a keyword (the keyboard's search key) lists the subjects of the current community's posts
 * that contain it, asked of the forum's default scope as the feed asks for its posts; a row opens the post.
 */
public class SearchActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Same order as the adapter's subjects, because the row tap looks posts up here by position.
     */
    private final List<PostDTO> mPosts = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> ForumHelper.gotoDetail(this, mPosts.get(position)));
        setContentView(list);

        NavigatorSearchView searchView = new NavigatorSearchView(this);
        searchView.setQueryHint("请输入关键字");
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Any editor action runs this, not only the search key; returning false for an empty
        // keyword leaves the action unconsumed.
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            String keyword = searchView.getInputText().toString().trim();
            if (keyword.isEmpty()) {
                ToastManager.showToastShort(this, "请输入关键字");
                return false;
            }
            search(keyword);
            return true;
        });
        // The search view's button ends the activity.
        searchView.setButtonOnClickListener(v -> finish());
        getBaseActionBar().setCustomView(searchView);
    }

    /** Asks for the first page of the default scope's posts in the current community that contain keyword. */
    private void search(String keyword) {
        // With no default scope among the cached filters there is nothing to search, so the
        // keyword is dropped with no message.
        TopicFilterDTO scope = ForumUtils.getDefaultScope(TopicQueryFilterCache.get(this, SceneHelper.getToken()));
        if (scope == null) {
            return;
        }
        // The request is built the way ForumUtils builds the feed's, and the keyword is then set
        // on its ListTopicCommand, so the cast depends on createRequest giving that command type.
        ListFilterTopicsRequest request = ForumUtils.createRequest(this, scope.getActionUrl(),
                CommunityHelper.getCommunityId(), null, 0L, null, null, this);
        ((ListTopicCommand) request.getCommand()).setKeyword(keyword);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Each response replaces the previous results wholesale, and posts and subjects are
        // rebuilt in one pass so they stay aligned.
        mPosts.clear();
        mPosts.addAll(((ListFilterTopicsRestResponse) response).getResponse().getPosts());
        mAdapter.clear();
        for (PostDTO post : mPosts) {
            mAdapter.add(post.getSubject());
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
