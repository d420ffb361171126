/*
 * Carries one event id string, set at construction and returned by getEventId.
 */
package com.sollalix.zhuishushenqi.event;

public class PostMessageEvent {
    private final String eventId;

    public PostMessageEvent(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }
}
