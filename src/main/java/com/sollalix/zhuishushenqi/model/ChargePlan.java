/*
 * Charge plan entry with a read-only id, float price, price description, currency, voucher count
 * and description, plus one mutable select flag.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class ChargePlan implements Serializable {
    private String _id;
    /**
     * Held as a float, so amounts such as 0.1 are stored only approximately; priceDsc is a
     * separate string and is not derived from this value.
     */
    private float price;
    private String priceDsc;
    private String currency;
    private int voucher;
    private String des;
    private boolean select;

    public String get_id() {
        return this._id;
    }

    public float getPrice() {
        return this.price;
    }

    public String getPriceDsc() {
        return this.priceDsc;
    }

    public String getCurrency() {
        return this.currency;
    }

    public int getVoucher() {
        return this.voucher;
    }

    public String getDes() {
        return this.des;
    }

    public boolean isSelect() {
        return this.select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
