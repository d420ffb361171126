/*
 * One page of PostComment entries plus a next value, read-only on top of Root.
 */
package com.sollalix.zhuishushenqi.model;

public class AnswerCommentList extends Root {
    private PostComment[] comments;
    private String next;

    public PostComment[] getComments() {
        return this.comments;
    }

    public String getNext() {
        return this.next;
    }
}
