/*
 * Extends Root with an orderId and a nested PayOrderBean holding bargainorId and tokenId strings.
 * getPayOrder returns null until it is set, so callers must check it before reading either value.
 */
package com.sollalix.zhuishushenqi.model;

public class QQPayOrder extends Root {
    private String orderId;
    private PayOrderBean payOrder;

    public String getOrderId() {
        return this.orderId;
    }

    public PayOrderBean getPayOrder() {
        return this.payOrder;
    }

    public static class PayOrderBean {
        private String bargainorId;
        private String tokenId;

        public String getBargainorId() {
            return this.bargainorId;
        }

        public String getTokenId() {
            return this.tokenId;
        }
    }
}
