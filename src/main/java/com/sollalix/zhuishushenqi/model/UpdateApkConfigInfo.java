/*
 * Read-only pair of a dbVersion string and an int voucher, not tied to Root.
 */
package com.sollalix.zhuishushenqi.model;

public class UpdateApkConfigInfo {
    private String dbVersion;
    private int voucher;

    public String getDbVersion() {
        return this.dbVersion;
    }

    public int getVoucher() {
        return this.voucher;
    }
}
