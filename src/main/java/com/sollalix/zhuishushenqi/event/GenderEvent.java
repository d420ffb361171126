/*
 * Wraps one int gender value, fixed when the event is built.
 */
package com.sollalix.zhuishushenqi.event;

public class GenderEvent {
    private final int gender;

    public GenderEvent(int gender) {
        this.gender = gender;
    }
}
