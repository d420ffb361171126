/*
 * Mutable comment with an id, author, content, created Date, floor and a nested PostCommentReply
 * that holds another id, author and floor. Every field has a getter and setter, so instances can
 * be built by hand as well as filled from outside.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;

public class PostComment {
    private String _id;
    private Author author;
    private String content;
    private Date created;
    private int floor;
    /**
     * Stays null when nothing sets it, so callers must check it before reading its author or
     * floor.
     */
    private PostCommentReply replyTo;

    public String get_id() {
        return this._id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public Author getAuthor() {
        return this.author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreated() {
        return this.created;
    }

    /**
     * Stores the given Date reference, not a copy, so later changes to that Date show in this
     * comment.
     */
    public void setCreated(Date created) {
        this.created = created;
    }

    public int getFloor() {
        return this.floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public PostCommentReply getReplyTo() {
        return this.replyTo;
    }

    public void setReplyTo(PostCommentReply replyTo) {
        this.replyTo = replyTo;
    }

    /**
     * Static nested type, so it can be created without a PostComment and holds no link back to
     * one.
     */
    public static class PostCommentReply {
        private String _id;
        private Author author;
        private int floor;

        public String get_id() {
            return this._id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public Author getAuthor() {
            return this.author;
        }

        public void setAuthor(Author author) {
            this.author = author;
        }

        public int getFloor() {
            return this.floor;
        }

        public void setFloor(int floor) {
            this.floor = floor;
        }
    }
}
