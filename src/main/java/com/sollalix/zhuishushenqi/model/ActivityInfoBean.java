package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class ActivityInfoBean implements Serializable {
    public static class DocBean implements Serializable {
    }
}
