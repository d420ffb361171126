/*
 * Serializable review record exposing only getters for its id, title, body, Author, reviewed
 * BookSummary, rating, creation Date, comment count and share link. No shown code assigns its
 * fields, so each one keeps the Java default (null or 0) unless it is filled reflectively or by
 * deserialization.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.Date;

public class Review implements Serializable {
    private String _id;
    private String title;
    private String content;
    private Author author;
    private BookSummary book;
    private int rating;
    private Date created;
    private int commentCount;
    private String shareLink;

    public String get_id() {
        return this._id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public Author getAuthor() {
        return this.author;
    }

    public BookSummary getBook() {
        return this.book;
    }

    public int getRating() {
        return this.rating;
    }

    public Date getCreated() {
        return this.created;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public String getShareLink() {
        return this.shareLink;
    }
}
