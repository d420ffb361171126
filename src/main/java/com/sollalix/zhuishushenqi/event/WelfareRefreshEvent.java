/*
 * Carries one done flag, set at construction and returned by isDone.
 */
package com.sollalix.zhuishushenqi.event;

public class WelfareRefreshEvent {
    private final boolean done;

    public WelfareRefreshEvent(boolean done) {
        this.done = done;
    }

    public boolean isDone() {
        return done;
    }
}
