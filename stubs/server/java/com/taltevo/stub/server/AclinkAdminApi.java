/*
 * Part of the stand-in for the app's REST server (see RestStubServer): the door admin API.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Door activation, Wi-Fi and info commands, and the monitor, for door admins. Collections:
 * "doorAccesses" (DoorAccessDTO fields: id, name, ownerType, ownerId, ownerName, organizationName,
 * doorType, hardwareId, doorNo, ...), "aclinkOwners" (ownerType, ownerId, name), "aclinkSettings"
 * (key, value: "activeIntroUrl"), "aclinkCameras" (ownerType, ownerId, name, ownerName, picUrl,
 * status) and "aclinkExceptionWarnings" (ownerType, ownerId, imgUrl, exceptionType, cameraName,
 * doorAccessName, createTime in epoch ms), and the pick lists "aclinkOwnerAddresses" and
 * "aclinkDoorGroups" (ownerType, ownerId, id, name) and "aclinkBuildingFloors" (communityId, id: the
 * floor number, parentId: the building, name, data: buildingName and floorName). Activations add doors; config codes are kept in
 * "aclinkConfigCodes".
 */
final class AclinkAdminApi {

    static final String DOORS = "doorAccesses";
    private static final byte DOOR_TYPE_WEIGEN = 5;

    private AclinkAdminApi() {
    }

    static void register(RestStubServer server) {
        server.route("/aclink/getActiveIntroUrl", (store, command) -> {
            JsonObject setting = store.find("aclinkSettings", "key", "activeIntroUrl");
            return setting == null ? null : setting.get("value");
        });
        // ThirdPartActivingCommand -> no payload; the door is added with its QR content as hardware id
        server.route("/aclink/thirdPartActiving", (store, command) -> {
            String name = ApiHandler.requireString(command, "name");
            JsonArray info = command.has("customInfo") && command.get("customInfo").isJsonArray()
                    ? command.getAsJsonArray("customInfo") : new JsonArray();
            if (info.size() == 0 || info.get(0).getAsString().isEmpty()) {
                throw new ApiException(ApiException.INVALID_PARAMETER, "缺少设备二维码信息");
            }
            String hardwareId = info.get(0).getAsString();
            if (store.find(DOORS, "hardwareId", hardwareId) != null) {
                throw new ApiException(ApiException.INVALID_PARAMETER, "该设备已激活");
            }
            JsonObject door = owned(store, command);
            door.addProperty("name", name);
            door.addProperty("hardwareId", hardwareId);
            copy(command, door, "doorType", "address", "description", "groupId", "addressId", "builidngId", "floorNum");
            store.add(DOORS, door);
            return null;
        });
        // ThirdPartCustomConfigCommand{doorType, params:{"qrInfo":...}} -> {result: config code}
        server.route("/aclink/thirdPartCustomConfig", (store, command) -> {
            String params = ApiHandler.requireString(command, "params");
            JsonObject qr = new JsonParser().parse(params).getAsJsonObject();
            String qrInfo = ApiHandler.requireString(qr, "qrInfo");
            JsonObject code = store.find("aclinkConfigCodes", "qrInfo", qrInfo);
            if (code == null) {
                code = new JsonObject();
                code.addProperty("qrInfo", qrInfo);
                code.addProperty("result", String.format("%08d", (qrInfo.hashCode() & 0x7fffffff) % 100000000));
                code = store.add("aclinkConfigCodes", code);
            }
            JsonObject response = new JsonObject();
            response.add("result", code.get("result"));
            return response;
        });
        // BaseWeigenCommand{sn, doorNo} -> {doors: the doors of that controller passage}
        server.route("/aclink/checkWeigen", (store, command) -> {
            String sn = ApiHandler.requireString(command, "sn");
            String doorNo = ApiHandler.requireString(command, "doorNo");
            JsonArray doors = new JsonArray();
            for (JsonObject door : store.list(DOORS)) {
                if (sn.equals(text(door, "hardwareId")) && doorNo.equals(text(door, "doorNo"))) {
                    doors.add(door);
                }
            }
            JsonObject response = new JsonObject();
            response.add("doors", doors);
            return response;
        });
        // DoorAccessActivingV2Command -> "success"; replaces the door of the same controller passage
        server.route("/aclink/activeWeigen", (store, command) -> {
            String sn = ApiHandler.requireString(command, "hardwareId");
            String doorNo = ApiHandler.requireString(command, "doorNo");
            ApiHandler.requireString(command, "name");
            for (JsonObject door : store.list(DOORS)) {
                if (sn.equals(text(door, "hardwareId")) && doorNo.equals(text(door, "doorNo"))) {
                    store.remove(DOORS, "id", door.get("id").getAsString());
                }
            }
            JsonObject door = owned(store, command);
            door.addProperty("doorType", DOOR_TYPE_WEIGEN);
            copy(command, door, "hardwareId", "doorNo", "name", "displayName", "description", "address",
                    "builidngId", "floorNum", "addressId", "creatorUid");
            store.add(DOORS, door);
            return new JsonPrimitive("success");
        });
        // AclinkMgmtCommand{doorId, wifiSsid, wifiPwd[, serverId]} -> {body: {encrypted}}
        ApiHandler wifi = (store, command) -> {
            String doorId = ApiHandler.requireString(command, "doorId");
            ApiHandler.requireString(command, "wifiSsid");
            return doorMessage("wifi", doorId + "\n" + command.get("wifiSsid").getAsString() + "\n"
                    + (command.has("wifiPwd") ? command.get("wifiPwd").getAsString() : ""));
        };
        server.route("/aclink/getWifiMgmtCmd", wifi);
        server.route("/aclink/wifiMgmt", wifi);
        server.route("/aclink/getAclinkMsgCmd", (store, command) -> doorMessage("msg", "deviceInfo"));
        server.route("/aclink/monitor/listCurrentVideo", (store, command) -> ownedList(store, "aclinkCameras", command));
        server.route("/aclink/monitor/listExceptionWarning",
                (store, command) -> ownedList(store, "aclinkExceptionWarnings", command));
        // CheckBarcodeCommand{barcode} -> BarcodeDTO{url, type} of "barcodes"
        server.route("/barcode/checkBarcode", (store, command) -> {
            JsonObject barcode = store.find("barcodes", "barcode", ApiHandler.requireString(command, "barcode"));
            if (barcode == null) {
                throw new ApiException(ApiException.NOT_FOUND, "未知条码");
            }
            return barcode;
        });
        // Pick lists of the activation forms: ChooseModel entries {id, name[, parentId, data]}
        server.route("/aclink/admin/listOwnerAddresses", (store, command) -> ownedList(store, "aclinkOwnerAddresses", command));
        server.route("/aclink/admin/listDoorAccessGroup", (store, command) -> ownedList(store, "aclinkDoorGroups", command));
        server.route("/aclink/admin/listBuildingFloors", (store, command) -> {
            String communityId = ApiHandler.requireString(command, "communityId");
            JsonArray floors = new JsonArray();
            for (JsonObject floor : store.list("aclinkBuildingFloors")) {
                if (communityId.equals(text(floor, "communityId"))) {
                    floors.add(floor);
                }
            }
            return floors;
        });
    }

    /** A new door of the command's owner, with the owner's name. */
    private static JsonObject owned(Store store, JsonObject command) throws ApiException {
        String ownerType = ApiHandler.requireString(command, "ownerType");
        String ownerId = ApiHandler.requireString(command, "ownerId");
        JsonObject door = new JsonObject();
        door.addProperty("ownerType", Byte.valueOf(ownerType));
        door.addProperty("ownerId", Long.valueOf(ownerId));
        for (JsonObject owner : store.list("aclinkOwners")) {
            if (ownerType.equals(text(owner, "ownerType")) && ownerId.equals(text(owner, "ownerId"))) {
                door.add("ownerName", owner.get("name"));
                door.add("organizationName", owner.get("name"));
            }
        }
        return door;
    }

    /** The collection's items of the command's owner. */
    private static JsonArray ownedList(Store store, String collection, JsonObject command) throws ApiException {
        String ownerType = ApiHandler.requireString(command, "ownerType");
        String ownerId = ApiHandler.requireString(command, "ownerId");
        JsonArray items = new JsonArray();
        for (JsonObject item : store.list(collection)) {
            if (ownerType.equals(text(item, "ownerType")) && ownerId.equals(text(item, "ownerId"))) {
                items.add(item);
            }
        }
        return items;
    }

    /** A DoorMessage whose body is the text, encrypted for the door (here: Base64 after a kind). */
    private static JsonObject doorMessage(String kind, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("encrypted", kind + ":" + Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
        JsonObject message = new JsonObject();
        message.add("body", body);
        return message;
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String field : fields) {
            JsonElement value = from.get(field);
            if (value != null && !value.isJsonNull()) {
                to.add(field, value);
            }
        }
    }

    private static String text(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
