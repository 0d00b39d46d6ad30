/*
 * Part of the stand-in for the app's REST server (see RestStubServer): the launchpad, community and user APIs.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Launchpad layouts ("launchpadLayouts": id, name, versionCode, communityId or none for the default one)
 * and their items ("launchpadItems": layoutId, itemName, iconColor, actionUrl); the communities
 * ("communities": id, name) and the users ("users": id, nickName, avatarUrl; the signed-in one has signedIn true).
 */
final class LaunchpadApi {

    private LaunchpadApi() {
    }

    static void register(RestStubServer server) {
        // GetLaunchPadLayoutCommand{layoutId (0: the community's), communityId}
        server.route("/launchpad/getLaunchPadLayout", (store, command) -> {
            String layoutId = ForumApi.string(command, "layoutId");
            if (!layoutId.isEmpty() && !layoutId.equals("0")) {
                return store.find("launchpadLayouts", "id", layoutId);
            }
            JsonObject fallback = null;
            for (JsonObject layout : store.list("launchpadLayouts")) {
                String communityId = ForumApi.string(layout, "communityId");
                if (communityId.equals(ForumApi.string(command, "communityId"))) {
                    return layout;
                } else if (communityId.isEmpty() && fallback == null) {
                    fallback = layout;
                }
            }
            return fallback;
        });
        server.route("/launchpad/listLaunchPadItems", (store, command) -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : store.list("launchpadItems")) {
                if (ForumApi.string(item, "layoutId").equals(ForumApi.string(command, "layoutId"))) {
                    items.add(item);
                }
            }
            return ForumApi.array(items);
        });
        server.route("/community/listCommunities", (store, command) -> ForumApi.array(store.list("communities")));
        server.route("/user/getUserInfo", (store, command) -> {
            JsonObject user = signedInUser(store);
            if (user == null) {
                throw new ApiException(ApiException.NOT_FOUND, "未登录");
            }
            return user;
        });
        // GetUserInfoByIdCommand{uid} -> the user
        server.route("/user/getUserInfoById", (store, command) -> {
            JsonObject user = store.find("users", "id", ApiHandler.requireString(command, "uid"));
            if (user == null) {
                throw new ApiException(ApiException.NOT_FOUND, "用户不存在");
            }
            return user;
        });
    }

    /** The signed-in user ("users": the one with signedIn true), or null. */
    static JsonObject signedInUser(Store store) {
        return store.find("users", "signedIn", "true");
    }
}
