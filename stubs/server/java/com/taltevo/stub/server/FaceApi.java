/*
 * Part of the stand-in for the app's REST server (see RestStubServer): the signed-in user's face
 * photos for face opening.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.List;

/**
 * Face photos in the collection "facePhotos" (FaceRecognitionPhotoDTO fields: id, imgUrl, status
 * (0 not uploaded, 1 passed, 2 checking, 3 check failed, 4 check failed, retake, 5 done), syncStatus
 * (1 when the door devices hold the photo), createTime in epoch ms). The object in "faceSettings"
 * holds uploadIntro, privacyPolicy and systemSyncResult.
 */
final class FaceApi {

    static final String PHOTOS = "facePhotos";
    static final String SETTINGS = "faceSettings";

    /** AclinkPhotoStatus codes answered by deletePhotoById. */
    private static final byte PHOTO_INVALID = 0;
    private static final byte PHOTO_DELETING = 2;

    private FaceApi() {
    }

    static void register(RestStubServer server) {
        // no command -> {uploadIntro, listPhoto (newest first), systemSyncResult}
        server.route("/aclink/listFacialRecognitionPhotoByUser", (store, command) -> {
            List<JsonObject> photos = store.list(PHOTOS);
            photos.sort(Comparator.comparingLong((JsonObject p) -> p.get("createTime").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            photos.forEach(list::add);
            JsonObject settings = settings(store);
            JsonObject response = new JsonObject();
            response.add("uploadIntro", settings.get("uploadIntro"));
            response.add("listPhoto", list);
            response.add("systemSyncResult", settings.get("systemSyncResult"));
            return response;
        });
        // SetFacialRecognitionPhotoCommand{imgUrl} -> no payload; the new photo waits for checking
        server.route("/aclink/setFacialRecognitionPhoto", (store, command) -> {
            JsonObject photo = new JsonObject();
            photo.addProperty("imgUrl", ApiHandler.requireString(command, "imgUrl"));
            photo.addProperty("status", 2);
            photo.addProperty("syncStatus", 0);
            photo.addProperty("createTime", System.currentTimeMillis());
            store.add(PHOTOS, photo);
            return null;
        });
        // {id} -> AclinkPhotoStatus: INVALID when gone, DELETING while the door devices still hold it
        server.route("/aclink/deletePhotoById", (store, command) -> {
            JsonObject photo = findPhoto(store, ApiHandler.requireString(command, "id"));
            store.remove(PHOTOS, "id", photo.get("id").getAsString());
            boolean onDevices = photo.has("syncStatus") && photo.get("syncStatus").getAsInt() == 1;
            return new JsonPrimitive(onDevices ? PHOTO_DELETING : PHOTO_INVALID);
        });
        // {ids: [id, ...]} -> no payload
        server.route("/aclink/deletePhotoByIds", (store, command) -> {
            if (!command.has("ids") || !command.get("ids").isJsonArray() || command.getAsJsonArray("ids").size() == 0) {
                throw new ApiException(ApiException.INVALID_PARAMETER, "缺少参数 ids");
            }
            for (int i = 0; i < command.getAsJsonArray("ids").size(); i++) {
                findPhoto(store, command.getAsJsonArray("ids").get(i).getAsString());
            }
            command.getAsJsonArray("ids").forEach(id -> store.remove(PHOTOS, "id", id.getAsString()));
            return null;
        });
        // GetPrivatePolicyCommand{namespaceId} -> the URL of the face privacy policy
        server.route("/aclink/getPrivatePolicy", (store, command) -> settings(store).get("privacyPolicy"));
    }

    private static JsonObject findPhoto(Store store, String id) throws ApiException {
        JsonObject photo = store.find(PHOTOS, "id", id);
        if (photo == null) {
            throw new ApiException(ApiException.NOT_FOUND, "人脸照片不存在（" + id + "）");
        }
        return photo;
    }

    private static JsonObject settings(Store store) {
        List<JsonObject> settings = store.list(SETTINGS);
        return settings.isEmpty() ? new JsonObject() : settings.get(0);
    }
}
