/*
 * Mutable, serializable record of one book together with a from–to pair of ints. It also holds the
 * id, title, author, cover, follower count, word count and retention ratio, each with a getter and
 * a setter.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class BookDetailRange implements Serializable {
    /**
     * from and to start at 0 and are set separately.
     */
    private int from;
    private int to;
    private String bookId;
    /**
     * The title is stored as bookTitle, whereas AddBookItem calls it title.
     */
    private String bookTitle;
    private String author;
    private String cover;
    private int latelyFollower;
    private int wordCount;
    /**
     * retentionRatio is a double here, a float in AddBookItem and a String in BookRankDetail.
     */
    private double retentionRatio;

    public int getFrom() {
        return this.from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTo() {
        return this.to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookTitle() {
        return this.bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getLatelyFollower() {
        return this.latelyFollower;
    }

    public void setLatelyFollower(int latelyFollower) {
        this.latelyFollower = latelyFollower;
    }

    public int getWordCount() {
        return this.wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public double getRetentionRatio() {
        return this.retentionRatio;
    }

    public void setRetentionRatio(double retentionRatio) {
        this.retentionRatio = retentionRatio;
    }
}
