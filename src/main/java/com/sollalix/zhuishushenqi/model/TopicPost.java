/*
 * Read-only post record: id, Author, title, type string, comment count and update Date. Its fields
 * sit around the getters, but all belong to one record, and it does not extend Root, so it has no
 * status fields.
 */
package com.sollalix.zhuishushenqi.model;

public class TopicPost {
    private String _id;
    private Author author;

    public String get_id() {
        return this._id;
    }

    public Author getAuthor() {
        return this.author;
    }

    private String title;
    private String type;
    private int commentCount;
    private java.util.Date updated;

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public java.util.Date getUpdated() {
        return this.updated;
    }
}
