/*
 * Part of the stand-in for the app's REST server (see RestStubServer): the user's door keys.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The user's door keys in "userDoorKeys" (DoorAuthLiteDTO fields: id, doorId, doorName, ownerName,
 * hardwareId (the door's MAC), authType, newCode, validFromMs, validEndMs; a pinned key also has
 * topOrder), each key's detail in "userKeyInfos" (GetUserKeyInfoResponse fields plus authId),
 * open logs in "aclinkLogs", temporary keys granted to visitors with the user's other grants in
 * MyKeyRecordApi's "doorAuths", the user's door privileges in "aclinkPrivileges" {communityId,
 * privilegeType} and the shake setting in "shakeSettings".
 */
final class AclinkKeyApi {

    static final String DOOR_AUTHS = "userDoorKeys";
    static final String USER_KEY_INFOS = "userKeyInfos";
    static final String ACLINK_LOGS = "aclinkLogs";

    private AclinkKeyApi() {
    }

    static void register(RestStubServer server) {
        // ListUserAuthCommand{keyword, pageAnchor, pageSize} -> ListUserAuthResponse{auths, topAuths, nextPageAnchor}.
        // A keyword searches door and owner names over every key; otherwise the pinned keys come in
        // topAuths (first page only) and the others in pages of pageSize (all when none), by id.
        server.route("/aclink/listUserAuth", (store, command) -> {
            String keyword = optString(command, "keyword");
            List<JsonObject> auths = sortedById(store.list(DOOR_AUTHS));
            JsonObject response = new JsonObject();
            JsonArray page = new JsonArray();
            if (keyword != null) {
                for (JsonObject auth : auths) {
                    if (optString(auth, "doorName", "").contains(keyword) || optString(auth, "ownerName", "").contains(keyword)) {
                        page.add(auth);
                    }
                }
                response.add("auths", page);
                return response;
            }
            Long anchor = optLong(command, "pageAnchor");
            Long size = optLong(command, "pageSize");
            List<JsonObject> top = new ArrayList<>();
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject auth : auths) {
                (auth.has("topOrder") ? top : others).add(auth);
            }
            top.sort(Comparator.comparingInt(a -> a.get("topOrder").getAsInt()));
            if (anchor == null) {
                JsonArray topAuths = new JsonArray();
                top.forEach(topAuths::add);
                response.add("topAuths", topAuths);
            }
            for (JsonObject auth : others) {
                if (anchor != null && auth.get("id").getAsLong() < anchor) {
                    continue;
                }
                if (size != null && page.size() == size) {
                    response.addProperty("nextPageAnchor", auth.get("id").getAsLong());
                    break;
                }
                page.add(auth);
            }
            response.add("auths", page);
            return response;
        });
        // SetTopKeyListCommand{authIds} -> none; the listed keys become the pinned ones, in that order.
        server.route("/aclink/setTopKeyList", (store, command) -> {
            List<Long> ids = new ArrayList<>();
            if (command.has("authIds") && command.get("authIds").isJsonArray()) {
                command.getAsJsonArray("authIds").forEach(id -> ids.add(id.getAsLong()));
            }
            for (JsonObject auth : store.list(DOOR_AUTHS)) {
                int order = ids.indexOf(auth.get("id").getAsLong());
                auth.remove("topOrder");
                if (order >= 0) {
                    auth.addProperty("topOrder", order);
                }
                store.remove(DOOR_AUTHS, "id", auth.get("id").getAsString());
                store.add(DOOR_AUTHS, auth);
            }
            return null;
        });
        // GetUserKeyInfoCommand{authId} -> GetUserKeyInfoResponse (its qrInfo with the server's currentTime);
        // a key without detail gets none.
        server.route("/aclink/getUserKeyInfo", (store, command) -> {
            String authId = ApiHandler.requireString(command, "authId");
            requireAuth(store, authId);
            JsonObject info = store.find(USER_KEY_INFOS, "authId", authId);
            if (info != null && info.has("qrInfo")) {
                AclinkHomeApi.withCurrentTime(info.getAsJsonObject("qrInfo"));
            }
            return info;
        });
        // ListAesUserKeyByUserCommand{pageSize} -> {driver, aesUserKeys}: the Bluetooth keys, with their secrets.
        server.route("/aclink/listAesUserKey", (store, command) -> {
            JsonArray keys = new JsonArray();
            for (JsonObject auth : sortedById(store.list(DOOR_AUTHS))) {
                JsonObject info = store.find(USER_KEY_INFOS, "authId", auth.get("id").getAsString());
                if (info == null || !info.has("blueToothSecret")) {
                    continue;
                }
                JsonObject key = new JsonObject();
                key.add("id", auth.get("id"));
                key.add("authId", auth.get("id"));
                key.add("userId", auth.get("userId"));
                key.add("doorId", auth.get("doorId"));
                key.add("hardwareId", auth.get("hardwareId"));
                key.add("doorName", auth.get("doorName"));
                key.add("ownerName", auth.get("ownerName"));
                key.add("keyType", auth.get("authType"));
                key.add("secret", info.get("blueToothSecret"));
                JsonObject qr = info.has("qrInfo") ? info.getAsJsonObject("qrInfo") : new JsonObject();
                key.add("createTimeMs", qr.get("createTimeMs"));
                key.add("expireTimeMs", qr.get("expireTimeMs"));
                keys.add(key);
            }
            JsonObject response = new JsonObject();
            response.addProperty("driver", "zuolin");
            response.add("aesUserKeys", keys);
            return response;
        });
        // AclinkRemoteOpenCommand{authId} -> none; a key that allows it opens and is logged.
        server.route("/aclink/remoteOpen", (store, command) -> {
            String authId = ApiHandler.requireString(command, "authId");
            JsonObject auth = requireAuth(store, authId);
            JsonObject info = store.find(USER_KEY_INFOS, "authId", authId);
            if (info == null || !info.has("isSupportRemote") || info.get("isSupportRemote").getAsInt() != 1) {
                throw new ApiException(ApiException.INVALID_PARAMETER, "该钥匙不支持远程开门");
            }
            JsonObject log = new JsonObject();
            log.addProperty("authId", Long.valueOf(authId));
            log.add("doorId", auth.get("doorId"));
            log.addProperty("eventType", "PHONE_REMOTE_OPEN");
            log.addProperty("logTime", System.currentTimeMillis());
            store.add(ACLINK_LOGS, log);
            return null;
        });
        // AclinkLogCreateCommand{items} -> none; each item is kept.
        server.route("/aclink/createAclinkLog", (store, command) -> {
            if (!command.has("items") || !command.get("items").isJsonArray()) {
                throw new ApiException(ApiException.INVALID_PARAMETER, "缺少参数 items");
            }
            command.getAsJsonArray("items").forEach(item -> store.add(ACLINK_LOGS, item.getAsJsonObject()));
            return null;
        });
        // CreateDoorVisitorCommand{hardwareId, doorId, userName, phone, authDays, ...} -> none; the grant is
        // kept as the signed-in user's temporary authorisation of the door of the key with that hardwareId,
        // valid from now for authDays days.
        server.route("/aclink/createDoorVistor", (store, command) -> {
            ApiHandler.requireString(command, "phone");
            String hardwareId = optString(command, "hardwareId", "");
            JsonObject key = store.find(DOOR_AUTHS, "hardwareId", hardwareId);
            key = key != null ? key : store.find(MyKeyRecordApi.KEYS, "hardwareId", hardwareId);
            JsonObject grant = command.deepCopy();
            grant.addProperty("approveUserId", Long.valueOf(MyKeyRecordApi.signedInUserId(store)));
            grant.add("doorName", key == null ? null : key.get("doorName"));
            grant.add("ownerName", key == null ? null : key.get("ownerName"));
            grant.add("nickname", command.get("userName"));
            grant.addProperty("status", 1);
            grant.addProperty("authType", 1);
            long now = System.currentTimeMillis();
            grant.addProperty("validFromMs", now);
            Long days = optLong(command, "authDays");
            if (days != null) {
                grant.addProperty("validEndMs", now + days * 24 * 60 * 60 * 1000);
            }
            store.add(MyKeyRecordApi.AUTHS, grant);
            return null;
        });
        // CheckAclinkPrivilegeCommand{communityId, privilegeType, ...} -> "true" or "false".
        server.route("/aclink/checkAclinkPrivilege", (store, command) -> {
            for (JsonObject privilege : store.list("aclinkPrivileges")) {
                if (privilege.get("communityId").getAsString().equals(optString(command, "communityId", ""))
                        && privilege.get("privilegeType").getAsString().equals(optString(command, "privilegeType", ""))) {
                    return new JsonPrimitive("true");
                }
            }
            return new JsonPrimitive("false");
        });
        // UpdateShakeOpenDoorCommand{shakeOpenDoor, hardwareId} -> none; replaces the setting.
        server.route("/user/updateShakeOpenDoor", (store, command) -> {
            ApiHandler.requireString(command, "hardwareId");
            store.remove("shakeSettings", "kind", "shake");
            command.addProperty("kind", "shake");
            store.add("shakeSettings", command);
            return null;
        });
    }

    private static JsonObject requireAuth(Store store, String authId) throws ApiException {
        JsonObject auth = store.find(DOOR_AUTHS, "id", authId);
        if (auth == null) {
            throw new ApiException(ApiException.NOT_FOUND, "钥匙不存在（" + authId + "）");
        }
        return auth;
    }

    private static List<JsonObject> sortedById(List<JsonObject> items) {
        items.sort(Comparator.comparingLong(a -> a.get("id").getAsLong()));
        return items;
    }

    private static String optString(JsonObject object, String field) {
        JsonElement element = object.get(field);
        return element == null || !element.isJsonPrimitive() || element.getAsString().isEmpty() ? null : element.getAsString();
    }

    private static String optString(JsonObject object, String field, String fallback) {
        String value = optString(object, field);
        return value == null ? fallback : value;
    }

    private static Long optLong(JsonObject object, String field) {
        String value = optString(object, field);
        return value == null ? null : Long.valueOf(value);
    }
}
