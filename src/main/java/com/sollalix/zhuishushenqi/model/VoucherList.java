/*
 * Voucher list response: an array of Voucher entries, each with an id, an amount, a balance and an
 * expiry time kept as a string.
 */
package com.sollalix.zhuishushenqi.model;

public class VoucherList extends Root {
    private Voucher[] vouchers;

    public Voucher[] getVouchers() {
        return this.vouchers;
    }

    public static class Voucher {
        private String _id;
        private int amount;
        private int balance;
        /**
         * Kept as unparsed text, so any date comparison needs the caller to parse it first.
         */
        private String expired;

        public String get_id() {
            return this._id;
        }

        public int getAmount() {
            return this.amount;
        }

        public int getBalance() {
            return this.balance;
        }

        public String getExpired() {
            return this.expired;
        }
    }
}
