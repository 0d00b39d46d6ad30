package com.taltevo.android.forum.utils;

import android.content.Context;

import com.taltevo.android.forum.InformationType;
import com.taltevo.android.rest.forum.ListFilterTopicsRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.rest.forum.ListTopicCommand;
import com.taltevo.rest.ui.forum.TopicFilterDTO;

import java.util.List;

/**
 * Builds the forum's list requests.
 */
public class ForumUtils {

    /** The id of every post list request. */
    public static final int REST_LIST_FILTER_TOPICS = 13;
    public static final int PAGE_SIZE = 10;

    /**
     * The request for a page of the scope at actionUrl: posts of communityId, of type (null or id 0 for
     * all), forum entry and tag (null or "" for all), from pageAnchor (null for the first page).
     */
    public static ListFilterTopicsRequest createRequest(Context context, String actionUrl, Long communityId,
            InformationType type, long forumEntryId, String tag, Long pageAnchor, RestCallback callback) {
        ListTopicCommand cmd = new ListTopicCommand();
        cmd.setCommunityId(communityId);
        cmd.setCategoryId(type == null ? 0L : type.getId());
        cmd.setForumEntryId(forumEntryId);
        cmd.setTag(tag);
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(PAGE_SIZE);
        ListFilterTopicsRequest request = new ListFilterTopicsRequest(context, cmd, actionUrl);
        request.setId(REST_LIST_FILTER_TOPICS);
        request.setRestCallback(callback);
        return request;
    }

    /** The scope marked default (defaultFlag 1), else the first; null for none. */
    public static TopicFilterDTO getDefaultScope(List<TopicFilterDTO> filters) {
        if (filters == null || filters.isEmpty()) {
            return null;
        }
        for (TopicFilterDTO filter : filters) {
            if (filter.getDefaultFlag() != null && filter.getDefaultFlag() == 1) {
                return filter;
            }
        }
        return filters.get(0);
    }

    public static String getSceneToken() {
        return SceneHelper.getToken();
    }
}
