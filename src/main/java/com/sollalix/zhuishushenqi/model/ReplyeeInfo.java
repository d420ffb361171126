/*
 * Serializable record of a comment id, an Author and a floor, set only through its constructor
 * since it has no setters.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class ReplyeeInfo implements Serializable {
    private String commentId;
    private Author author;
    private int floor;

    /**
     * Stores the arguments as passed, with no null checks, so a null author is kept and later
     * returned by getAuthor.
     */
    public ReplyeeInfo(String commentId, Author author, int floor) {
        this.commentId = commentId;
        this.author = author;
        this.floor = floor;
    }

    public String getCommentId() {
        return this.commentId;
    }

    public Author getAuthor() {
        return this.author;
    }

    public int getFloor() {
        return this.floor;
    }
}
