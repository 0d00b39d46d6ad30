/*
 * Part of the stand-in for the app's REST server (see RestStubServer): the door-access statistics API
 * of the admin pages (doors of an owner, door-open and face-recognition statistics and records).
 */
package com.taltevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Answers from three collections: "doorAccesses" (DoorAccessDTO and its ownerId, ownerType), "doorOpenLogs"
 * (door opens: ownerId, ownerType, doorId, doorName, userName, authType 0 regular / 1 temporary, eventType
 * 0 bluetooth, 1 QR, 2 remote, 3 button, 4 face, 5 password) and "faceRecRecords" (face passes: ownerId,
 * ownerType, doorId, nickName, enterStatus 1 in / 2 out, authType 0 / 1 / absent when unauthorised).
 * A log or record is at "logTime" (epoch ms), or, in the seed, "day" days before today at "time" ("HH:mm").
 *
 * Statistics and records cover the owner's logs (one door's when doorId is set) of the day that holds
 * timeStamp when timeAxisType is 1 (by hour) or of the month that holds it when it is 2 (by day).
 */
final class StatisticsApi {

    static final String DOORS = "doorAccesses";
    static final String LOGS = "doorOpenLogs";
    static final String FACE_RECORDS = "faceRecRecords";

    private static final int PER_HOUR = 1;
    private static final int PER_DAY = 2;
    private static final int FOREVER = 0;

    private StatisticsApi() {
    }

    static void register(RestStubServer server) {
        // ListDoorAccessGroupCommand{ownerId, ownerType} -> {doors}
        server.route("/aclink/listDoorAccessGroup", (store, command) -> {
            JsonArray doors = new JsonArray();
            for (JsonObject door : store.list(DOORS)) {
                if (sameOwner(door, command)) {
                    doors.add(door);
                }
            }
            JsonObject response = new JsonObject();
            response.add("doors", doors);
            return response;
        });
        // AppDoorOpenStaticCommand -> totals by authorisation and open method, and the time axis
        server.route("/aclink/getDoorOpenStatistics", (store, command) -> {
            List<JsonObject> logs = inRange(store.list(LOGS), command);
            int[] axis = axis(command);
            JsonObject response = new JsonObject();
            response.addProperty("totalCount", logs.size());
            response.addProperty("commonCount", count(logs, StatisticsApi::regular));
            response.addProperty("tempCount", count(logs, StatisticsApi::temporary));
            String[] methods = {"bleCount", "qrCount", "remoteCount", null, "faceCount", "passwordCount"};
            for (int code = 0; code < methods.length; code++) {
                int eventType = code;
                if (methods[code] != null) {
                    response.addProperty(methods[code], count(logs, log -> intOf(log, "eventType") == eventType));
                }
            }
            response.add("commonByTime", byTime(logs, StatisticsApi::regular, axis, command));
            response.add("tempByTime", byTime(logs, StatisticsApi::temporary, axis, command));
            return response;
        });
        // FaceRecStaticCommand -> {enter, leave}, each total, by authorisation and the time axis
        server.route("/aclink/getFaceRecStatistics", (store, command) -> {
            List<JsonObject> records = inRange(store.list(FACE_RECORDS), command);
            JsonObject response = new JsonObject();
            response.add("enter", direction(records, 1, command));
            response.add("leave", direction(records, 2, command));
            return response;
        });
        // GetDoorOpenRecordCommand -> {logs, nextPageAnchor}
        server.route("/aclink/getDoorOpenRecord", (store, command) ->
                page(records(store.list(LOGS), command), command, "logs"));
        // GetFaceRecRecordCommand -> {records, nextPageAnchor}
        server.route("/aclink/getFaceRecRecord", (store, command) -> {
            List<JsonObject> records = records(store.list(FACE_RECORDS), command);
            if (command.has("enterStatus")) {
                records.removeIf(r -> intOf(r, "enterStatus") != command.get("enterStatus").getAsInt());
            }
            if (command.has("authorized") && !command.get("authorized").getAsBoolean()) {
                records.removeIf(r -> r.has("authType"));
            }
            return page(records, command, "records");
        });
    }

    private static JsonObject direction(List<JsonObject> records, int enterStatus, JsonObject command)
            throws ApiException {
        List<JsonObject> passes = new ArrayList<>(records);
        passes.removeIf(r -> intOf(r, "enterStatus") != enterStatus);
        JsonObject direction = new JsonObject();
        direction.addProperty("total", passes.size());
        direction.addProperty("commonCount", count(passes, StatisticsApi::regular));
        direction.addProperty("tempCount", count(passes, StatisticsApi::temporary));
        direction.addProperty("unauthCount", count(passes, r -> !r.has("authType")));
        direction.add("byTime", byTime(passes, r -> true, axis(command), command));
        return direction;
    }

    /** The owner's logs of the command's door and time range, each with its logTime, newest first. */
    private static List<JsonObject> inRange(List<JsonObject> logs, JsonObject command) throws ApiException {
        Calendar start = calendar(timeStamp(command));
        if (axisType(command) == PER_DAY) {
            start.set(Calendar.DAY_OF_MONTH, 1);
        }
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long from = start.getTimeInMillis();
        start.add(axisType(command) == PER_DAY ? Calendar.MONTH : Calendar.DAY_OF_MONTH, 1);
        long to = start.getTimeInMillis();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject log : logs) {
            log.addProperty("logTime", logTime(log));
            long time = log.get("logTime").getAsLong();
            boolean door = !command.has("doorId") || command.get("doorId").isJsonNull()
                    || command.get("doorId").getAsLong() == log.get("doorId").getAsLong();
            if (sameOwner(log, command) && door && time >= from && time < to) {
                result.add(log);
            }
        }
        result.sort(Comparator.comparingLong((JsonObject log) -> log.get("logTime").getAsLong())
                .thenComparingLong(log -> log.get("id").getAsLong()).reversed());
        return result;
    }

    /** inRange narrowed by the record filters: authType, eventType, and start..end hours or days. */
    private static List<JsonObject> records(List<JsonObject> logs, JsonObject command) throws ApiException {
        List<JsonObject> records = inRange(logs, command);
        for (String field : new String[]{"authType", "eventType"}) {
            if (command.has(field) && !command.get(field).isJsonNull()) {
                int value = command.get(field).getAsInt();
                records.removeIf(r -> intOf(r, field) != value);
            }
        }
        int[] axis = axis(command);
        int start = command.has("start") ? command.get("start").getAsInt() : axis[0];
        int end = command.has("end") ? command.get("end").getAsInt() : axis[1];
        records.removeIf(r -> {
            int slot = slot(r, command);
            return slot < start || slot > end;
        });
        return records;
    }

    /** The page of records after pageAnchor (an offset; the first page without one), pageSize long. */
    private static JsonObject page(List<JsonObject> records, JsonObject command, String field) {
        int from = command.has("pageAnchor") && !command.get("pageAnchor").isJsonNull()
                ? command.get("pageAnchor").getAsInt() : 0;
        int size = command.has("pageSize") ? command.get("pageSize").getAsInt() : 20;
        int to = Math.min(records.size(), from + size);
        JsonArray rows = new JsonArray();
        for (JsonObject record : records.subList(Math.min(from, to), to)) {
            rows.add(record);
        }
        JsonObject response = new JsonObject();
        response.add(field, rows);
        if (to < records.size()) {
            response.addProperty("nextPageAnchor", to);
        }
        return response;
    }

    /** One point a slot of the axis: "H:00" by hour, the day of the month by day. */
    private static JsonArray byTime(List<JsonObject> logs, Predicate<JsonObject> which, int[] axis, JsonObject command) {
        JsonArray points = new JsonArray();
        for (int slot = axis[0]; slot <= axis[1]; slot++) {
            int at = slot;
            JsonObject point = new JsonObject();
            point.addProperty("createTime", axisType(command) == PER_HOUR ? slot + ":00" : String.valueOf(slot));
            point.addProperty("number", count(logs, log -> which.test(log) && slot(log, command) == at));
            points.add(point);
        }
        return points;
    }

    /** The first and last slot of the command's axis: hours 0..23, or days 1..the month's last. */
    private static int[] axis(JsonObject command) throws ApiException {
        if (axisType(command) == PER_HOUR) {
            return new int[]{0, 23};
        }
        Calendar month = calendar(timeStamp(command));
        return new int[]{1, month.getActualMaximum(Calendar.DAY_OF_MONTH)};
    }

    private static int slot(JsonObject log, JsonObject command) {
        Calendar at = calendar(log.get("logTime").getAsLong());
        return axisType(command) == PER_HOUR ? at.get(Calendar.HOUR_OF_DAY) : at.get(Calendar.DAY_OF_MONTH);
    }

    private static int axisType(JsonObject command) {
        return command.has("timeAxisType") ? command.get("timeAxisType").getAsInt() : PER_HOUR;
    }

    private static long logTime(JsonObject log) {
        if (log.has("logTime")) {
            return log.get("logTime").getAsLong();
        }
        String[] time = log.get("time").getAsString().split(":");
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, -log.get("day").getAsInt());
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        at.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at.getTimeInMillis();
    }

    private static boolean sameOwner(JsonObject item, JsonObject command) {
        return command.has("ownerId") && command.has("ownerType")
                && item.get("ownerId").getAsLong() == command.get("ownerId").getAsLong()
                && item.get("ownerType").getAsInt() == command.get("ownerType").getAsInt();
    }

    private static boolean regular(JsonObject log) {
        return log.has("authType") && log.get("authType").getAsInt() == FOREVER;
    }

    private static boolean temporary(JsonObject log) {
        return log.has("authType") && log.get("authType").getAsInt() != FOREVER;
    }

    private static long count(List<JsonObject> logs, Predicate<JsonObject> which) {
        return logs.stream().filter(which).count();
    }

    private static int intOf(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value == null || value.isJsonNull() ? -1 : value.getAsInt();
    }

    private static Calendar calendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    private static long timeStamp(JsonObject command) throws ApiException {
        return Long.parseLong(ApiHandler.requireString(command, "timeStamp"));
    }
}
