/*
 * Carries an order id, set at construction and read by getOrderId.
 */
package com.sollalix.zhuishushenqi.event;

public class PayOrderEvent {
    private final String orderId;

    public PayOrderEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
