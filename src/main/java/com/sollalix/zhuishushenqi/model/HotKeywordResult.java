package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class HotKeywordResult implements Serializable {
    public static class Word implements Serializable {
    }
}
