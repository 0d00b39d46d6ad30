package com.taltevo.android.forum;

/**
 * What a post embeds, told by its embeddedAppId (the code is that app id): nothing, an activity or a poll.
 */
public enum PostEmbedViewType {
    NONE(0),
    ACTIVITY(3),
    POLL(14);

    private final int code;

    PostEmbedViewType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static PostEmbedViewType fromAppId(Long appId) {
        for (PostEmbedViewType type : values()) {
            if (appId != null && type.code == appId) {
                return type;
            }
        }
        return NONE;
    }
}
