package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class ComicChapterKeysRoot implements Serializable {
    public static class ChapterKey implements Serializable {
    }
}
