package com.taltevo.android.sdk.message.core;

/**
 * One line of the message SDK's log, with the time it was added.
 */
public class MessageLog {
    public final long time;
    public final String content;

    public MessageLog(String content) {
        this.time = System.currentTimeMillis();
        this.content = content;
    }
}
