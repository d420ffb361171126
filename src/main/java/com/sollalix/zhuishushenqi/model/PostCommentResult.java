/*
 * Extends Root with a single id string, read through getId and null until set.
 */
package com.sollalix.zhuishushenqi.model;

public class PostCommentResult extends Root {
    private String id;

    public String getId() {
        return this.id;
    }
}
