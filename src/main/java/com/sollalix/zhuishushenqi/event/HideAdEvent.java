/*
 * Keeps the given Date reference itself, without copying it.
 */
package com.sollalix.zhuishushenqi.event;

import java.util.Date;

public class HideAdEvent {
    private final Date vipExpire;

    public HideAdEvent(Date vipExpire) {
        this.vipExpire = vipExpire;
    }
}
