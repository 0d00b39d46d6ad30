/*
 * Part of the stand-in for the app's REST server (see RestStubServer): the forum API.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The forum: scopes ("topicFilters": id, name, actionUrl, defaultFlag), posts ("posts": PostDTO fields
 * plus communityId and categoryId), hot tags ("hotTags": name, serviceType), the kinds of post
 * ("forumServiceTypes") and the projects users manage ("projects": projectId, projectName, userId).
 * Likes and deletes change the posts.
 */
final class ForumApi {

    static final String POSTS = "posts";

    private ForumApi() {
    }

    static void register(RestStubServer server) {
        server.route("/forum/getTopicQueryFilters", (store, command) -> array(store.list("topicFilters")));
        // ListTopicCommand{communityId, categoryId (0: all), tag ("": all), keyword (in subject or content; "": all),
        // pageAnchor (offset), pageSize}
        server.route("/forum/listFilterTopics", ForumApi::listTopics);
        server.route("/forum/likeTopic", (store, command) -> like(store, command, true));
        server.route("/forum/cancelLikeTopic", (store, command) -> like(store, command, false));
        server.route("/forum/deleteTopic", (store, command) -> {
            String id = ApiHandler.requireString(command, "topicId");
            if (!store.remove(POSTS, "id", id)) {
                throw postNotFound(id);
            }
            return null;
        });
        // ListHotTagCommand{serviceType ("" for all kinds), pageSize}
        server.route("/forum/listHotTag", (store, command) -> {
            String serviceType = string(command, "serviceType");
            int pageSize = command.has("pageSize") ? command.get("pageSize").getAsInt() : 10;
            List<JsonObject> tags = new ArrayList<>();
            for (JsonObject tag : store.list("hotTags")) {
                if (tags.size() < pageSize && (serviceType.isEmpty() || serviceType.equals(string(tag, "serviceType")))) {
                    tags.add(tag);
                }
            }
            return array(tags);
        });
        server.route("/forum/listForumServiceTypes", (store, command) -> array(store.list("forumServiceTypes")));
        // ListUserRelatedProjectByModuleCommand{userId, ...} -> the user's projects
        server.route("/acl/listUserRelatedCategoryProjectByModuleId", (store, command) -> {
            String userId = string(command, "userId");
            List<JsonObject> projects = new ArrayList<>();
            for (JsonObject project : store.list("projects")) {
                if (userId.equals(string(project, "userId"))) {
                    projects.add(project);
                }
            }
            return array(projects);
        });
    }

    private static JsonElement listTopics(Store store, JsonObject command) {
        String communityId = string(command, "communityId");
        String categoryId = string(command, "categoryId");
        String tag = string(command, "tag");
        String keyword = string(command, "keyword");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : store.list(POSTS)) {
            if (communityId.equals(string(post, "communityId"))
                    && (categoryId.isEmpty() || categoryId.equals("0") || categoryId.equals(string(post, "categoryId")))
                    && (tag.isEmpty() || tag.equals(string(post, "tag")))
                    && (string(post, "subject").contains(keyword) || string(post, "content").contains(keyword))) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparingLong((JsonObject post) -> post.get("createTime").getAsLong()).reversed());
        int from = command.has("pageAnchor") && !command.get("pageAnchor").isJsonNull() ? command.get("pageAnchor").getAsInt() : 0;
        int pageSize = command.has("pageSize") ? command.get("pageSize").getAsInt() : 10;
        int to = Math.min(posts.size(), from + pageSize);
        JsonObject response = new JsonObject();
        response.add("posts", array(posts.subList(Math.min(from, to), to)));
        response.addProperty("nextPageAnchor", to < posts.size() ? (Number) to : null);
        return response;
    }

    private static JsonElement like(Store store, JsonObject command, boolean like) throws ApiException {
        String id = ApiHandler.requireString(command, "topicId");
        JsonObject post = store.find(POSTS, "id", id);
        if (post == null) {
            throw postNotFound(id);
        }
        boolean liked = post.has("likeFlag") && post.get("likeFlag").getAsInt() == 1;
        if (liked != like) {
            long likes = post.has("likeCount") ? post.get("likeCount").getAsLong() : 0;
            post.addProperty("likeCount", Math.max(0, likes + (like ? 1 : -1)));
            post.addProperty("likeFlag", like ? 1 : 0);
            store.remove(POSTS, "id", id);
            store.add(POSTS, post);
        }
        return null;
    }

    /** The field as a string; "" when it is missing or null. */
    static String string(JsonObject object, String field) {
        JsonElement element = object.get(field);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private static ApiException postNotFound(String id) {
        return new ApiException(ApiException.NOT_FOUND, "帖子不存在或已被删除（" + id + "）");
    }
}
