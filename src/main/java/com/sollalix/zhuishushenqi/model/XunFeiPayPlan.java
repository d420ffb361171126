/*
 * Four strings read through getters: a pack id, a resource id, a price and a device id. The price
 * is text, not a number.
 */
package com.sollalix.zhuishushenqi.model;

public class XunFeiPayPlan {
    private String packId;
    private String resId;
    private String price;
    private String deviceId;

    public String getPackId() {
        return this.packId;
    }

    public String getResId() {
        return this.resId;
    }

    public String getPrice() {
        return this.price;
    }

    public String getDeviceId() {
        return this.deviceId;
    }
}
