package com.sollalix.zhuishushenqi.model.virtualcoin;

import java.io.Serializable;

public class CoinTaskShareEntity implements Serializable {
    public static class InviteCode implements Serializable {
    }
    public static class FaceCode implements Serializable {
    }
}
