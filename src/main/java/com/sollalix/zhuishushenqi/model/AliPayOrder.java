/*
 * Response holding an order id and a nested PayOrder. The PayOrder's payString is the only payment
 * data it exposes.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class AliPayOrder extends Root {
    private String orderId;
    private PayOrder payOrder;

    public String getOrderId() {
        return this.orderId;
    }

    public PayOrder getPayOrder() {
        return this.payOrder;
    }

    public static class PayOrder implements Serializable {
        private String payString;

        public String getPayString() {
            return this.payString;
        }
    }
}
