/*
 * Both static accessors, getInstance and getDefault, return the same EventBus singleton.
 */
package com.sollalix.zhuishushenqi.event;

import com.squareup.otto.Bus;

public final class BusProvider {
    private BusProvider() {
    }

    public static Bus getInstance() {
        return EventBus.getDefault();
    }

    public static Bus getDefault() {
        return EventBus.getDefault();
    }
}
