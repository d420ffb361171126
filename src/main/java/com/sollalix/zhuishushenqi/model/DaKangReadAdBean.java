package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class DaKangReadAdBean implements Serializable {
    public static class AdListBean implements Serializable {
    }
}
