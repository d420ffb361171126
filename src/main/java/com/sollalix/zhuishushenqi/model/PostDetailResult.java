/*
 * Extends Root with one Post, which getPost returns as null until it is set from outside.
 */
package com.sollalix.zhuishushenqi.model;

public class PostDetailResult extends Root {
    private Post post;

    public Post getPost() {
        return this.post;
    }
}
