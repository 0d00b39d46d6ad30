/*
 * Part of the stand-in for the app's REST server (see RestStubServer): the door-access home's tabs.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The door passwords and QR codes of the user's keys (AclinkKeyApi's "userDoorKeys", each key's
 * "codeInfo" and "qrInfo" in "userKeyInfos"), the union ("一码通") QR keys in "qrUnionKeys"
 * {doorType 5: ZL union, 7: Weigen union}, and the sync of the user's face photo to the face-opening
 * doors (MyKeyRecordApi's "aesUserKeys" with rightFaceOpen 1; syncStatus 0 reached, 1 failed).
 */
final class AclinkHomeApi {

    static final String QR_UNION_KEYS = "qrUnionKeys";
    private static final byte ZL_UNION = 5;
    private static final byte WEIGEN_UNION = 7;
    private static final Random RANDOM = new Random();

    private AclinkHomeApi() {
    }

    static void register(RestStubServer server) {
        // ListDoorAccessPasswordsCommand{pageAnchor} -> {topKeys, keys}: DoorAuthDTOs of the keys with a password.
        server.route("/aclink/listDoorAccessPasswords", (store, command) -> {
            JsonArray topKeys = new JsonArray();
            JsonArray keys = new JsonArray();
            for (JsonObject info : store.list(AclinkKeyApi.USER_KEY_INFOS)) {
                JsonObject auth = store.find(AclinkKeyApi.DOOR_AUTHS, "id", info.get("authId").getAsString());
                if (auth == null || !info.has("codeInfo")) {
                    continue;
                }
                JsonObject dto = info.getAsJsonObject("codeInfo").deepCopy();
                dto.add("id", auth.get("id"));
                for (String field : new String[]{"doorId", "doorName", "ownerName", "hardwareId", "authType"}) {
                    dto.add(field, auth.get(field));
                }
                if (auth.has("topOrder")) {
                    dto.addProperty("description", "top");
                    topKeys.add(dto);
                } else {
                    keys.add(dto);
                }
            }
            JsonObject response = new JsonObject();
            response.add("topKeys", topKeys);
            response.add("keys", keys);
            return response;
        });
        // YunDingUpdateCodeCommand{authId} -> {status, errorMsg}: a new password, the old one kept until it syncs.
        server.route("/aclink/yunding/updateCode", (store, command) -> {
            String authId = ApiHandler.requireString(command, "authId");
            JsonObject info = store.find(AclinkKeyApi.USER_KEY_INFOS, "authId", authId);
            JsonObject response = new JsonObject();
            if (info == null || !info.has("codeInfo")) {
                response.addProperty("status", 0);
                response.addProperty("errorMsg", "该钥匙没有门禁密码");
                return response;
            }
            JsonObject code = info.getAsJsonObject("codeInfo");
            code.add("oldCode", code.get("newCode"));
            code.addProperty("newCode", String.format("%06d", RANDOM.nextInt(1000000)));
            code.addProperty("codeStatus", 0);
            store.remove(AclinkKeyApi.USER_KEY_INFOS, "authId", authId);
            store.add(AclinkKeyApi.USER_KEY_INFOS, info);
            response.addProperty("status", 1);
            return response;
        });
        // ListDoorAccessQRKeyNewCommand{} -> {keys, mixKey, wgMixKey}: each key's QR, and the union keys,
        // each with the server's currentTime (the start of a time-limited code's validity).
        server.route("/aclink/listDoorAccessQRKeyNew", (store, command) -> {
            JsonArray keys = new JsonArray();
            for (JsonObject info : store.list(AclinkKeyApi.USER_KEY_INFOS)) {
                if (info.has("qrInfo")) {
                    keys.add(withCurrentTime(info.getAsJsonObject("qrInfo")));
                }
            }
            JsonObject response = new JsonObject();
            response.add("keys", keys);
            for (JsonObject union : store.list(QR_UNION_KEYS)) {
                byte doorType = union.get("doorType").getAsByte();
                if (doorType == ZL_UNION && !response.has("mixKey")) {
                    response.add("mixKey", withCurrentTime(union));
                } else if (doorType == WEIGEN_UNION && !response.has("wgMixKey")) {
                    response.add("wgMixKey", withCurrentTime(union));
                }
            }
            return response;
        });
        // SyncFailedFacialAuthCommand{photoId} -> none: the photo is sent again to every door it failed to reach.
        server.route("/aclink/syncFailedFacialAuth", (store, command) -> {
            ApiHandler.requireString(command, "photoId");
            for (JsonObject key : failedFaceKeys(store)) {
                store.remove(MyKeyRecordApi.KEYS, "id", key.get("id").getAsString());
                key.addProperty("syncStatus", 0);
                store.add(MyKeyRecordApi.KEYS, key);
            }
            return null;
        });
        // SyncFailedFacialAuthCommand{photoId} -> {aesUserKeys}: the face-opening doors the photo has not reached.
        server.route("/aclink/getSyncFailedFacialAuthStatus", (store, command) -> {
            ApiHandler.requireString(command, "photoId");
            JsonArray keys = new JsonArray();
            failedFaceKeys(store).forEach(keys::add);
            JsonObject response = new JsonObject();
            response.add("aesUserKeys", keys);
            return response;
        });
    }

    /** The QR key (a copy from the store) with the server's current time. */
    static JsonObject withCurrentTime(JsonObject key) {
        key.addProperty("currentTime", System.currentTimeMillis());
        return key;
    }

    private static List<JsonObject> failedFaceKeys(Store store) {
        List<JsonObject> failed = new ArrayList<>();
        for (JsonObject key : store.list(MyKeyRecordApi.KEYS)) {
            JsonElement face = key.get("rightFaceOpen");
            JsonElement sync = key.get("syncStatus");
            if (face != null && face.getAsInt() == 1 && (sync == null || sync.getAsInt() != 0)) {
                failed.add(key);
            }
        }
        return failed;
    }
}
