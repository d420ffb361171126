/*
 * Read-only, serializable summary of a post: id, title, Author, creation Date, comment count, a
 * state string and whether it contains an image.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.Date;

public class BookHelpSummary implements Serializable {
    private String _id;
    private String title;
    private Author author;
    /**
     * Date is mutable and the getter returns this same object, so a caller who changes it changes
     * this summary too.
     */
    private Date created;
    private int commentCount;
    private String state;
    private boolean haveImage;

    public String get_id() {
        return this._id;
    }

    public String getTitle() {
        return this.title;
    }

    public Author getAuthor() {
        return this.author;
    }

    public Date getCreated() {
        return this.created;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public String getState() {
        return this.state;
    }

    public boolean isHaveImage() {
        return this.haveImage;
    }
}
