/*
 * Read-only discussion summary with an id, a title, an author and a comment count; the count is
 * stored, not computed from any comment list.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class DiscussSummary implements Serializable {
    private String _id;
    private String title;
    private Author author;
    private int commentCount;

    public String get_id() {
        return this._id;
    }

    public String getTitle() {
        return this.title;
    }

    public Author getAuthor() {
        return this.author;
    }

    public int getCommentCount() {
        return this.commentCount;
    }
}
