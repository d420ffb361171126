/*
 * Extends Root with an orderId and a serializable PayOrder holding amount and orderNo. amount is a
 * string, so any arithmetic on it needs parsing, which this class leaves to callers.
 */
package com.sollalix.zhuishushenqi.model;

public class RdoPayOrder extends Root {
    private String orderId;
    private PayOrder payOrder;

    public String getOrderId() {
        return this.orderId;
    }

    public PayOrder getPayOrder() {
        return this.payOrder;
    }

    public static class PayOrder implements java.io.Serializable {
        private String amount;
        private String orderNo;

        public String getAmount() {
            return this.amount;
        }

        public String getOrderNo() {
            return this.orderNo;
        }
    }
}
