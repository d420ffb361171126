/*
 * Serializable holder of one int voucher amount, read by getVoucher.
 */
package com.sollalix.zhuishushenqi.model.apppromote;

import java.io.Serializable;

public class DownLoadReward implements Serializable {
    private int voucher;

    public int getVoucher() {
        return voucher;
    }
}
