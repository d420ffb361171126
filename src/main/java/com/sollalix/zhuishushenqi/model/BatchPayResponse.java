package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class BatchPayResponse implements Serializable {
    public static class ChaptersBean implements Serializable {
    }
}
