/*
 * Wraps one untyped Object, stored as given, with no getter.
 */
package com.sollalix.zhuishushenqi.event;

public class ParamsUpdatedEvent {
    private final Object params;

    public ParamsUpdatedEvent(Object params) {
        this.params = params;
    }
}
