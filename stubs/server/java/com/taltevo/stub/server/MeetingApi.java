/*
 * Part of the stand-in for the app's REST server (see RestStubServer): the meeting API.
 */
package com.taltevo.stub.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Meeting templates ("meetingTemplates": id, organizationId, name, subject, content), paged by offset;
 * saving one adds it (no id, or id 0) or replaces it. The workbench's tasks ("flowCases": organizationId,
 * type (1 to do, 2 done, 3 applied), title, applicantName, status), searched by title; a new one is the
 * signed-in user's application.
 */
final class MeetingApi {

    static final String TEMPLATES = "meetingTemplates";

    private MeetingApi() {
    }

    static void register(RestStubServer server) {
        // ListMyMeetingTemplateCommand{organizationId, pageSize, pageOffset (null: first page)}
        server.route("/meeting/listMyMeetingTemplates", (store, command) -> {
            List<JsonObject> templates = new ArrayList<>();
            for (JsonObject template : store.list(TEMPLATES)) {
                if (ForumApi.string(template, "organizationId").equals(ForumApi.string(command, "organizationId"))) {
                    templates.add(template);
                }
            }
            String offset = ForumApi.string(command, "pageOffset");
            int from = offset.isEmpty() ? 0 : Integer.parseInt(offset);
            int pageSize = command.has("pageSize") ? command.get("pageSize").getAsInt() : 20;
            int to = Math.min(templates.size(), from + pageSize);
            JsonObject response = new JsonObject();
            response.add("templates", ForumApi.array(templates.subList(Math.min(from, to), to)));
            response.addProperty("nextPageOffset", to < templates.size() ? (Number) to : null);
            return response;
        });
        // ListFlowCasesCommand{organizationId, type, status ("": any)} -> the tasks ("flowCases")
        server.route("/flow/listFlowCases", (store, command) -> {
            String status = ForumApi.string(command, "status");
            List<JsonObject> cases = new ArrayList<>();
            for (JsonObject flowCase : store.list("flowCases")) {
                if (ForumApi.string(flowCase, "organizationId").equals(ForumApi.string(command, "organizationId"))
                        && ForumApi.string(flowCase, "type").equals(ForumApi.string(command, "type"))
                        && (status.isEmpty() || status.equals(ForumApi.string(flowCase, "status")))) {
                    cases.add(flowCase);
                }
            }
            return ForumApi.array(cases);
        });
        // SearchFlowCasesCommand{organizationId, locationType, keyword} -> the tasks whose title holds the keyword:
        // in the personal center only the own applications, in task management every list
        server.route("/flow/searchFlowCases", (store, command) -> {
            String keyword = ApiHandler.requireString(command, "keyword");
            boolean personal = ForumApi.string(command, "locationType").equals("personal_center");
            List<JsonObject> cases = new ArrayList<>();
            for (JsonObject flowCase : store.list("flowCases")) {
                if (ForumApi.string(flowCase, "organizationId").equals(ForumApi.string(command, "organizationId"))
                        && (!personal || ForumApi.string(flowCase, "type").equals("3"))
                        && ForumApi.string(flowCase, "title").contains(keyword)) {
                    cases.add(flowCase);
                }
            }
            return ForumApi.array(cases);
        });
        // CreateFlowCaseCommand{organizationId, moduleId, moduleType, subject, content} -> the task, stored as
        // the signed-in user's application (type 3), in progress
        server.route("/flow/createFlowCase", (store, command) -> {
            JsonObject flowCase = new JsonObject();
            flowCase.add("organizationId", command.get("organizationId"));
            flowCase.add("moduleId", command.get("moduleId"));
            flowCase.add("moduleType", command.get("moduleType"));
            flowCase.addProperty("type", 3);
            flowCase.addProperty("title", ApiHandler.requireString(command, "subject"));
            flowCase.add("content", command.get("content"));
            flowCase.add("applicantName", LaunchpadApi.signedInUser(store).get("nickName"));
            flowCase.addProperty("status", "处理中");
            return store.add("flowCases", flowCase);
        });
        server.route("/meeting/getMeetingTemplate", (store, command) -> {
            String id = ApiHandler.requireString(command, "id");
            JsonObject template = store.find(TEMPLATES, "id", id);
            if (template == null) {
                throw new ApiException(ApiException.NOT_FOUND, "会议模板不存在（" + id + "）");
            }
            return template;
        });
        // A MeetingTemplateDTO -> the stored template
        server.route("/meeting/saveMeetingTemplate", (store, command) -> {
            String id = ForumApi.string(command, "id");
            if (ApiHandler.requireString(command, "name").trim().isEmpty()) {
                throw new ApiException(ApiException.INVALID_PARAMETER, "请填写模板名称");
            }
            if (id.isEmpty() || id.equals("0")) {
                command.remove("id");
            } else if (!store.remove(TEMPLATES, "id", id)) {
                throw new ApiException(ApiException.NOT_FOUND, "会议模板不存在（" + id + "）");
            }
            return store.add(TEMPLATES, command);
        });
    }
}
