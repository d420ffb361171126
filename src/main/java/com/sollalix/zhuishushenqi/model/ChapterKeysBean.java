package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class ChapterKeysBean implements Serializable {
    public static class KeysBean implements Serializable {
    }
}
