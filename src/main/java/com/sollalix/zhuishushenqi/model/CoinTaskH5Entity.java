package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class CoinTaskH5Entity implements Serializable {
    public static class CoinTaskTopBar implements Serializable {
    }
}
