/*
 * Extends Root with a monthly flag, a long monthly value, int balance, voucherBalance and
 * voucherSum, a newUser flag and a long time.
 */
package com.sollalix.zhuishushenqi.model;

public class PayBalance extends Root {
    private boolean isMonthly;
    private long monthly;
    private int balance;
    private int voucherBalance;
    private int voucherSum;
    private boolean newUser;
    private long time;

    /**
     * The boolean field and this getter share the name isMonthly, while getMonthly returns the
     * separate long field.
     */
    public boolean isMonthly() {
        return this.isMonthly;
    }

    public long getMonthly() {
        return this.monthly;
    }

    public int getBalance() {
        return this.balance;
    }

    public int getVoucherBalance() {
        return this.voucherBalance;
    }

    public int getVoucherSum() {
        return this.voucherSum;
    }

    public boolean isNewUser() {
        return this.newUser;
    }

    public long getTime() {
        return this.time;
    }
}
