// Stand-in for the gather analytics SDK's GatherOptions (gather.vendor.sdk.api): the project token,
// project id and server addresses the SDK starts with.
package gather.vendor.sdk.api;

import android.content.Context;

public class GatherOptions {
    public final String token;
    public final String projectId;
    public final String apiHost;
    public final String editorHost;
    public final String eventHost;

    private GatherOptions(String token, String projectId, String apiHost, String editorHost, String eventHost) {
        this.token = token;
        this.projectId = projectId;
        this.apiHost = apiHost;
        this.editorHost = editorHost;
        this.eventHost = eventHost;
    }

    public static GatherOptions create(Context context, String token, String projectId, String apiHost,
                                       String editorHost, String eventHost) {
        return new GatherOptions(token, projectId, apiHost, editorHost, eventHost);
    }
}
