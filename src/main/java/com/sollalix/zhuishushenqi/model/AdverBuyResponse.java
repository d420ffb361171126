/*
 * Response holding a key string and an int order on top of Root's fields.
 */
package com.sollalix.zhuishushenqi.model;

public class AdverBuyResponse extends Root {
    private String key;
    private int order;

    public String getKey() {
        return this.key;
    }

    public int getOrder() {
        return this.order;
    }
}
