/*
 * Mutable topic entry with book id, title, full cover address and post count, each with its own
 * getter and setter.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class BookShelfTopic implements Serializable {
    private String bookId;
    private String title;
    /**
     * Holds whatever setFullCover was given; unlike the summary classes, no image base URL is
     * prefixed here.
     */
    private String fullCover;
    private int postCount;

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFullCover() {
        return this.fullCover;
    }

    public void setFullCover(String fullCover) {
        this.fullCover = fullCover;
    }

    public int getPostCount() {
        return this.postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }
}
