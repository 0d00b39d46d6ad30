/*
 * Part of the stand-in for the app's REST server (see RestStubServer): the signed-in user's keys,
 * the doors of a key, the temporary authorisations the user granted and the user's open-door logs.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Collections: "aesUserKeys" (AesUserKeyDTO fields, "top": true for a top key), "doorGroups"
 * ({id, ownerName, doors: [DoorAccessDTO]}), "doorAuths" (DoorAuthDTO fields; approveUserId is the
 * granter), "aclinkLogs" (AclinkLogDTO fields and the userId who opened); a list without a userId
 * is the signed-in user's ("users": the one with signedIn true). Lists page by
 * pageAnchor, the position of the page's first item (null for the first page), pageSize items a
 * page (DEFAULT_PAGE_SIZE when not given); nextPageAnchor is null on the last page.
 */
final class MyKeyRecordApi {

    static final String KEYS = "aesUserKeys";
    static final String GROUPS = "doorGroups";
    static final String AUTHS = "doorAuths";
    static final String LOGS = "aclinkLogs";
    static final int DEFAULT_PAGE_SIZE = 5;

    private MyKeyRecordApi() {
    }

    static void register(RestStubServer server) {
        // ListAdminAesUserKeyCommand{pageAnchor, pageSize} -> {topKeys (first page), aesUserKeys, nextPageAnchor}
        server.route("/aclink/listAdminAesUserKey", (store, command) -> {
            // rightRemote 1 (the remote tab) asks for the keys that may open remotely only.
            boolean remote = "1".equals(value(command, "rightRemote"));
            JsonObject response = page(store.list(KEYS), command, key -> !isTrue(key, "top") && (!remote || equals(key, "rightRemote", "1")), "aesUserKeys");
            if (!command.has("pageAnchor") || command.get("pageAnchor").isJsonNull()) {
                response.add("topKeys", filter(store.list(KEYS), key -> isTrue(key, "top") && (!remote || equals(key, "rightRemote", "1"))));
            }
            return response;
        });
        // ListFacialRecognitionKeyByUserCommand{pageAnchor, pageSize} -> {aesUserKeys, nextPageAnchor}
        server.route("/aclink/listFacialRecognitionKeyByUser", (store, command) ->
                page(store.list(KEYS), command, key -> equals(key, "rightFaceOpen", "1"), "aesUserKeys"));
        // ListDoorAccessByGroupIdCommand{groupId} -> {ownerName, listDoorAccess}
        server.route("/aclink/listDoorAccessByGroupId", (store, command) -> {
            String groupId = ApiHandler.requireString(command, "groupId");
            JsonObject group = store.find(GROUPS, "id", groupId);
            if (group == null) {
                throw new ApiException(ApiException.NOT_FOUND, "门禁组不存在（" + groupId + "）");
            }
            JsonObject response = new JsonObject();
            response.add("ownerName", group.get("ownerName"));
            response.add("listDoorAccess", group.get("doors"));
            return response;
        });
        // ListDoorAuthCommand{userId, keyWord, status, pageAnchor} -> {dtos, nextPageAnchor}, newest first
        server.route("/aclink/listAuthHistory", (store, command) -> {
            List<JsonObject> auths = store.list(AUTHS);
            auths.sort(newestFirst("validFromMs"));
            String userId = userId(store, command);
            return page(auths, command, auth -> equals(auth, "approveUserId", userId)
                    && equals(auth, "status", value(command, "status"))
                    && matches(auth, value(command, "keyWord"), "doorName", "ownerName", "nickname", "phone"), "dtos");
        });
        // ListDoorAuthCommand{userId, keyWord, authType, pageAnchor} -> {dtos, nextPageAnchor}, newest first
        server.route("/aclink/queryLogsByUserId", (store, command) -> {
            List<JsonObject> logs = store.list(LOGS);
            logs.sort(newestFirst("logTime"));
            String userId = userId(store, command);
            return page(logs, command, log -> equals(log, "userId", userId)
                    && equals(log, "authType", value(command, "authType"))
                    && matches(log, value(command, "keyWord"), "doorName", "organizationName"), "dtos");
        });
    }

    private static JsonObject page(List<JsonObject> items, JsonObject command, Predicate<JsonObject> keep, String listName)
            throws ApiException {
        List<JsonObject> kept = new ArrayList<>();
        items.stream().filter(keep).forEach(kept::add);
        int from = intValue(command, "pageAnchor", 0);
        int size = intValue(command, "pageSize", DEFAULT_PAGE_SIZE);
        if (from < 0 || size <= 0) {
            throw new ApiException(ApiException.INVALID_PARAMETER, "分页参数无效");
        }
        int to = Math.min(kept.size(), from + size);
        JsonObject response = new JsonObject();
        response.add(listName, filter(kept.subList(Math.min(from, to), to), item -> true));
        response.addProperty("nextPageAnchor", to < kept.size() ? (long) to : null);
        return response;
    }

    private static JsonArray filter(List<JsonObject> items, Predicate<JsonObject> keep) {
        JsonArray array = new JsonArray();
        items.stream().filter(keep).forEach(array::add);
        return array;
    }

    private static Comparator<JsonObject> newestFirst(String timeField) {
        return Comparator.comparingLong((JsonObject item) -> item.get(timeField).getAsLong()).reversed();
    }

    /** The signed-in user's id, as a server takes the session's. */
    static String signedInUserId(Store store) {
        return LaunchpadApi.signedInUser(store).get("id").getAsString();
    }

    /** The command's userId, or the signed-in user's when it has none. */
    private static String userId(Store store, JsonObject command) {
        String userId = value(command, "userId");
        return userId != null ? userId : signedInUserId(store);
    }

    /** The command's field as a string, or null when it is absent, null or empty. */
    private static String value(JsonObject command, String field) {
        JsonElement element = command.get(field);
        return element == null || element.isJsonNull() || element.getAsString().isEmpty() ? null : element.getAsString();
    }

    private static int intValue(JsonObject command, String field, int absent) throws ApiException {
        String value = value(command, field);
        try {
            return value == null ? absent : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.INVALID_PARAMETER, "参数 " + field + " 不是数字");
        }
    }

    /** True when wanted is null (no filter) or the item's field holds it. */
    private static boolean equals(JsonObject item, String field, String wanted) {
        return wanted == null || (item.has(field) && !item.get(field).isJsonNull() && item.get(field).getAsString().equals(wanted));
    }

    private static boolean isTrue(JsonObject item, String field) {
        return item.has(field) && item.get(field).getAsBoolean();
    }

    /** True when keyword is null or one of the fields contains it. */
    private static boolean matches(JsonObject item, String keyword, String... fields) {
        if (keyword == null) {
            return true;
        }
        for (String field : fields) {
            if (item.has(field) && !item.get(field).isJsonNull() && item.get(field).getAsString().contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
