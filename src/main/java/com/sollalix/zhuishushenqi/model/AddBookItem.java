/*
 * Mutable, serializable record of one book: id, title, author, cover, follower count, word count
 * and retention ratio, each with a getter and a setter.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class AddBookItem implements Serializable {
    private String bookId;
    private String title;
    private String author;
    private String cover;
    private int lateFollower;
    private int wordCount;
    /**
     * retentionRatio is a float here, a double in BookDetailRange and a String in BookRankDetail,
     * so values copied between these models need converting.
     */
    private float retentionRatio;

    public String getBookId() {
        return this.bookId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getCover() {
        return this.cover;
    }

    public int getLateFollower() {
        return this.lateFollower;
    }

    public int getWordCount() {
        return this.wordCount;
    }

    public float getRetentionRatio() {
        return this.retentionRatio;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLateFollower(int lateFollower) {
        this.lateFollower = lateFollower;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public void setRetentionRatio(float retentionRatio) {
        this.retentionRatio = retentionRatio;
    }
}
