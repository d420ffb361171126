/*
 * Holds a monthly charge plan response: a success flag and a list of ProductsBean entries. Each
 * entry describes one purchasable monthly product with its prices, currency, voucher, description,
 * duration fields and a selection flag. Both classes implement Serializable without declaring a
 * serialVersionUID. The Java runtime therefore computes that id from the class shape, and changing
 * the fields can stop older serialized instances from being read.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.List;

public class HuaweiMonthlyChargePlan implements Serializable {
    private boolean ok;
    private List<ProductsBean> products;

    /**
     * Declared static, so entries can be created and deserialized without an enclosing plan
     * instance; besides the product values it keeps the mutable isSelect flag.
     */
    public static class ProductsBean implements Serializable {
        private int __v;
        private int _id;
        private int currency;
        private String des;
        /**
         * price and discount are doubles while originalPrice is an int, so comparing the two
         * prices relies on int-to-double widening.
         */
        private double discount;
        private int expire;
        private boolean isSelect;
        private int monthly;
        private int originalPrice;
        private double price;
        private String type;
        private int voucher;

        /**
         * The getter is isSelect() and the setter setSelect(), so the bean property is named
         * select even though the field is isSelect.
         */
        public boolean isSelect() {
            return this.isSelect;
        }

        public void setSelect(boolean select) {
            this.isSelect = select;
        }

        public int get_id() {
            return this._id;
        }

        public void set_id(int _id) {
            this._id = _id;
        }

        public String getType() {
            return this.type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public double getPrice() {
            return this.price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getOriginalPrice() {
            return this.originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getCurrency() {
            return this.currency;
        }

        public void setCurrency(int currency) {
            this.currency = currency;
        }

        public int getVoucher() {
            return this.voucher;
        }

        public void setVoucher(int voucher) {
            this.voucher = voucher;
        }

        public String getDes() {
            return this.des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public int getMonthly() {
            return this.monthly;
        }

        public void setMonthly(int monthly) {
            this.monthly = monthly;
        }

        public int getExpire() {
            return this.expire;
        }

        public void setExpire(int expire) {
            this.expire = expire;
        }

        public int get__v() {
            return this.__v;
        }

        public void set__v(int __v) {
            this.__v = __v;
        }

        public double getDiscount() {
            return this.discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        /**
         * Prints all twelve product fields, including isSelect, so logs show the selection state;
         * the outer plan has no toString of its own.
         */
        @Override
        public String toString() {
            return "ProductsBean{_id=" + this._id + ", type='" + this.type + '\'' + ", price=" + this.price + ", originalPrice=" + this.originalPrice + ", currency=" + this.currency + ", voucher=" + this.voucher + ", des='" + this.des + '\'' + ", monthly=" + this.monthly + ", expire=" + this.expire + ", __v=" + this.__v + ", discount=" + this.discount + ", isSelect=" + this.isSelect + '}';
        }
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public List<ProductsBean> getProducts() {
        return this.products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }
}
