package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class DaKangAdBean implements Serializable {
    public static class AdListBean implements Serializable {
    }
}
