/*
 * Pairs an availability flag with an UpdateMessage; both are set at construction, and the class
 * exposes no getters.
 */
package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.UpdateMessage;

public class UpdateAvailableEvent {
    private final boolean available;
    private final UpdateMessage updateMessage;

    public UpdateAvailableEvent(boolean available, UpdateMessage updateMessage) {
        this.available = available;
        this.updateMessage = updateMessage;
    }
}
