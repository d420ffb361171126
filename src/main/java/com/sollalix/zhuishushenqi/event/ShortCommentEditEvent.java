/*
 * Wraps one edited flag, fixed when the event is built.
 */
package com.sollalix.zhuishushenqi.event;

public class ShortCommentEditEvent {
    private final boolean edited;

    public ShortCommentEditEvent(boolean edited) {
        this.edited = edited;
    }
}
