package com.taltevo.android.events.forum;

/**
 * Posted on the EventBus when the user published a post, so forum lists reload.
 */
public class NewPostEvent {
}
