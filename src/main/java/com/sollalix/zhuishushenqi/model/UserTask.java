/*
 * Root response adding two ints, voucher and exp, with getters only.
 */
package com.sollalix.zhuishushenqi.model;

public class UserTask extends Root {
    private int voucher;
    private int exp;

    public int getVoucher() {
        return this.voucher;
    }

    public int getExp() {
        return this.exp;
    }
}
