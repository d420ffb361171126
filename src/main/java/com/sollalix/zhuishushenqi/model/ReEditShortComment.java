/*
 * Extends Root with an int rating and a DocBean holding content; getDoc is null until set, so
 * callers need a null check before reading content.
 */
package com.sollalix.zhuishushenqi.model;

public class ReEditShortComment extends Root {
    private int rating;
    private DocBean doc;

    public int getRating() {
        return this.rating;
    }

    public DocBean getDoc() {
        return this.doc;
    }

    public static class DocBean {
        private String content;

        public String getContent() {
            return this.content;
        }
    }
}
