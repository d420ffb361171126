/*
 * Extends Root with a long dueInMs and a vipExpire Date, which is returned as the stored
 * reference.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;

public class PurchaseVipResult extends Root {
    private long dueInMs;
    private Date vipExpire;

    public long getDueInMs() {
        return this.dueInMs;
    }

    public Date getVipExpire() {
        return this.vipExpire;
    }
}
