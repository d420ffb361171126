package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class BatchResponse implements Serializable {
    public static class Batch implements Serializable {
    }
}
