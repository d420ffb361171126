package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class EditorCommendSet implements Serializable {
    public static class EditorCommend implements Serializable {
    }
}
