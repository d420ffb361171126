/*
 * Payment order response: an order id plus a PayOrderBean. The bean's fields appid, partnerid,
 * prepayid, noncestr, timestamp, package and sign are the parameters of a WeChat Pay app payment
 * request. All values are strings read through getters.
 */
package com.sollalix.zhuishushenqi.model;

public class WxPayOrder extends Root {
    private String orderId;
    private PayOrderBean payOrder;

    public String getOrderId() {
        return this.orderId;
    }

    public PayOrderBean getPayOrder() {
        return this.payOrder;
    }

    public static class PayOrderBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * Named packageValue because package is a Java keyword and cannot be a field name.
         */
        private String packageValue;
        private String sign;

        public String getAppid() {
            return this.appid;
        }

        public String getPartnerid() {
            return this.partnerid;
        }

        public String getPrepayid() {
            return this.prepayid;
        }

        public String getNoncestr() {
            return this.noncestr;
        }

        public String getTimestamp() {
            return this.timestamp;
        }

        public String getPackageValue() {
            return this.packageValue;
        }

        public String getSign() {
            return this.sign;
        }
    }
}
