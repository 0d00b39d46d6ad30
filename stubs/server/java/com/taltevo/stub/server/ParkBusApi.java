/*
 * Part of the stand-in for the app's REST server (see RestStubServer): the park-bus QR keys.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The user's park-bus QR keys, kept in the collection "busQrKeys" (DoorAccessQRKeyDTO fields: id, doorName,
 * doorDisplayName, qrDriver, qrCodeKey, doorType).
 */
final class ParkBusApi {

    static final String BUS_QR_KEYS = "busQrKeys";

    private ParkBusApi() {
    }

    static void register(RestStubServer server) {
        // no command -> ListDoorAccessQRKeyNewResponse{keys}
        server.route("/aclink/listBusAccessQRKey", (store, command) -> {
            JsonArray keys = new JsonArray();
            store.list(BUS_QR_KEYS).forEach(keys::add);
            JsonObject response = new JsonObject();
            response.add("keys", keys);
            return response;
        });
    }
}
