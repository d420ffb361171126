package com.sollalix.zhuishushenqi.model.virtualcoin;

import java.io.Serializable;

public class GoldAndBalanceBean implements Serializable {
    public static class GoldAndBalanceInfoBean implements Serializable {
    }
}
