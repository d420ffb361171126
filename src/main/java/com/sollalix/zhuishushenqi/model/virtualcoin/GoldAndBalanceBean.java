/*
 * Root response wrapping one info object that holds a gold count as an int and a balance as a
 * float.
 */
package com.sollalix.zhuishushenqi.model.virtualcoin;

import com.sollalix.zhuishushenqi.model.Root;
import java.io.Serializable;

public class GoldAndBalanceBean extends Root {
    private GoldAndBalanceInfoBean info;

    public GoldAndBalanceInfoBean getInfo() {
        return this.info;
    }

    /**
     * Static nested, so it can be created without an outer GoldAndBalanceBean.
     */
    public static class GoldAndBalanceInfoBean implements Serializable {
        private int gold;
        private float balance;

        public int getGold() {
            return this.gold;
        }

        public float getBalance() {
            return this.balance;
        }
    }
}
