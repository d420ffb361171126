/*
 * Extends Root with a key string and three ints, order, useCurrency and useVoucher, all read-only
 * and null or zero until set from outside.
 */
package com.sollalix.zhuishushenqi.model;

public class PurchaseChapterResult extends Root {
    private String key;
    private int order;
    private int useCurrency;
    private int useVoucher;

    public String getKey() {
        return this.key;
    }

    public int getOrder() {
        return this.order;
    }

    public int getUseCurrency() {
        return this.useCurrency;
    }

    public int getUseVoucher() {
        return this.useVoucher;
    }
}
