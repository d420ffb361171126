package com.sollalix.zhuishushenqi.model;

/**
 * Root subtype carrying one payment order id string.
 */
public class HuaweiPayOrder extends Root {
    private String orderId;

    public String getOrderId() {
        return this.orderId;
    }
}
