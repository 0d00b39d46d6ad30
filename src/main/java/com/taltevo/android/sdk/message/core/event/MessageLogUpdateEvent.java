package com.taltevo.android.sdk.message.core.event;

/** Posted on the default EventBus each time a message log line is added. */
public class MessageLogUpdateEvent {
}
