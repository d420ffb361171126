/*
 * Root subtype that wraps one PostComment and returns it as stored.
 */
package com.sollalix.zhuishushenqi.model;

public class CommentDetail extends Root {
    private PostComment comment;

    public PostComment getComment() {
        return this.comment;
    }
}
