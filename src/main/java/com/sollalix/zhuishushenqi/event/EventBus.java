/*
 * A single process-wide Otto Bus; ThreadEnforcer.ANY lets events be posted and handlers registered
 * from any thread.
 */
package com.sollalix.zhuishushenqi.event;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public final class EventBus extends Bus {
    private static final EventBus DEFAULT = new EventBus();

    private EventBus() {
        super(ThreadEnforcer.ANY);
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }
}
