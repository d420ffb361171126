package com.sollalix.zhuishushenqi.model;

/**
 * Root subtype carrying one order id string for a monthly order.
 */
public class HuaweiMonthlyOrder extends Root {
    private String orderId;

    public String getOrderId() {
        return this.orderId;
    }
}
