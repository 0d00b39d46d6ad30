package com.taltevo.android.sdk.gater;

/**
 * What ZlGatherSDK.init starts the analytics SDK with: the project token, project id and server
 * addresses, and the user, namespace and app version every event carries.
 */
public class ZlGatherConfig {
    public String token;
    public String projectId;
    public String apiHost;
    public String editorHost;
    public String eventHost;
    public String userId;
    public Integer namespaceId;
    public String versionName;
}
