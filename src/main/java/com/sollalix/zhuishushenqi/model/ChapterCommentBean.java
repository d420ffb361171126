package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class ChapterCommentBean implements Serializable {
    private int code;
    private InfoBean info;

    public int getCode() {
        return this.code;
    }

    public InfoBean getInfo() {
        return this.info;
    }

    public static class InfoBean implements Serializable {
        private int blogcount;

        public int getBlogcount() {
            return this.blogcount;
        }
    }
}
