/*
 * Book summary model with a flat set of listing fields, most of them read-only. A few are mutable:
 * the id, the selected flag, the appended comment and the monthly flag. Two helpers build absolute
 * cover addresses by prefixing the shared image base URL to the stored relative path. The id is
 * reachable through two getter names and two setter names, and all four touch the same _id field,
 * so either pair can be used.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.io.Serializable;

public class BookSummary implements Serializable {
    private String _id;
    private String title;
    private String author;
    private String cover;
    private String shortIntro;
    private String cat;
    private String majorCate;
    private String contentType;
    private String copyright;
    private int latelyFollower;
    private float retentionRatio;
    private int wordCount;
    private boolean selected;
    private String appendComment;
    private String lastChapter;
    private java.util.Date updated;

    /**
     * Protected rather than private, so subclasses and classes in this package can read and write
     * it directly, without going through setAllowMonthly.
     */
    protected boolean allowMonthly;

    public void setId(String id) {
        this._id = id;
    }

    public boolean isAllowMonthly() {
        return this.allowMonthly;
    }

    public void setAllowMonthly(boolean allowMonthly) {
        this.allowMonthly = allowMonthly;
    }

    public String getFullCover() {
        return ApiService.IMAGE_BASE_URL + this.cover;
    }

    /**
     * Uses the same prefixing as getFullCover and adds a fixed suffix: for a cover of "/a.jpg" the
     * result is the base URL followed by "/a.jpg-coverxxl". A null cover yields the base URL
     * followed by "null-coverxxl".
     */
    public String getFullCoverLarge() {
        return ApiService.IMAGE_BASE_URL + this.cover + "-coverxxl";
    }

    /**
     * Reads the same _id field as get_id, and setId and set_id both write it, so the last setter
     * called wins.
     */
    public String getId() {
        return this._id;
    }

    public void set_id(String _id) {
        this._id = _id;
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

    public String getShortIntro() {
        return this.shortIntro;
    }

    public String getCat() {
        return this.cat;
    }

    public String getMajorCate() {
        return this.majorCate;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getCopyright() {
        return this.copyright;
    }

    public int getLatelyFollower() {
        return this.latelyFollower;
    }

    public float getRetentionRatio() {
        return this.retentionRatio;
    }

    public int getWordCount() {
        return this.wordCount;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAppendComment() {
        return this.appendComment;
    }

    public void setAppendComment(String appendComment) {
        this.appendComment = appendComment;
    }

    public String get_id() {
        return this._id;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    /**
     * Returns the stored Date object itself, not a copy, so changes made through the returned
     * object alter this summary.
     */
    public java.util.Date getUpdated() {
        return updated;
    }
}
