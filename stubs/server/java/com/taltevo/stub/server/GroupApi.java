/*
 * Part of the stand-in for the app's REST server (see RestStubServer): the group API.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonObject;

/**
 * Group broadcasts, kept in the collection "broadcasts" (BroadcastDTO fields: broadcastToken,
 * groupId, title, content, creatorUid, creatorName, createTime in epoch ms).
 */
final class GroupApi {

    static final String BROADCASTS = "broadcasts";

    private GroupApi() {
    }

    static void register(RestStubServer server) {
        // GetBroadcastByTokenCommand{broadcastToken} -> GetBroadcastByTokenResponse{broadcast}
        server.route("/group/getBroadcastByToken", (store, command) -> {
            String token = ApiHandler.requireString(command, "broadcastToken");
            JsonObject broadcast = store.find(BROADCASTS, "broadcastToken", token);
            if (broadcast == null) {
                throw broadcastNotFound(token);
            }
            JsonObject response = new JsonObject();
            response.add("broadcast", broadcast);
            return response;
        });
        // DeleteBroadcastByTokenCommand{broadcastToken} -> no payload
        server.route("/group/deleteBroadcastByToken", (store, command) -> {
            String token = ApiHandler.requireString(command, "broadcastToken");
            if (!store.remove(BROADCASTS, "broadcastToken", token)) {
                throw broadcastNotFound(token);
            }
            return null;
        });
    }

    private static ApiException broadcastNotFound(String token) {
        return new ApiException(ApiException.NOT_FOUND, "广播不存在或已被删除（" + token + "）");
    }
}
