/*
 * Reports a payment outcome as two flags; isFailed is just the negation of success, so a cancelled
 * result also reads as failed.
 */
package com.sollalix.zhuishushenqi.event;

public class PayResultEvent {
    private final boolean success;
    private final boolean cancelled;

    /**
     * The one-argument form leaves cancelled false.
     */
    public PayResultEvent(boolean success) {
        this(success, false);
    }

    public PayResultEvent(boolean success, boolean cancelled) {
        this.success = success;
        this.cancelled = cancelled;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailed() {
        return !success;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
