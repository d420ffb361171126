/*
 * Read-only plan entry with an id, an int monthly value, a float price, an int voucher value and a
 * BonusGift. Because price is a float, it holds only about seven significant digits.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class MonthChargePlan implements Serializable {
    private String _id;
    private int monthly;
    private float price;
    private int voucher;
    private BonusGift bonusGift;

    public String get_id() {
        return this._id;
    }

    public int getMonthly() {
        return this.monthly;
    }

    public float getPrice() {
        return this.price;
    }

    public int getVoucher() {
        return this.voucher;
    }

    public BonusGift getBonusGift() {
        return this.bonusGift;
    }
}
