/*
 * Extends Root with one array of PostComment entries, handed out as the stored array.
 */
package com.sollalix.zhuishushenqi.model;

public class PostCommentList extends Root {
    private PostComment[] comments;

    public PostComment[] getComments() {
        return this.comments;
    }
}
