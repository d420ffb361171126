/*
 * Mutable, serializable ranked book: id, title, author, cover path, short intro, cat, follower
 * count, and a retention ratio kept as text.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.io.Serializable;

public class BookRankDetail implements Serializable {
    private String _id;
    private String title;
    private String author;
    private String cover;
    private String shortIntro;
    private String cat;
    private int latelyFollower;
    /**
     * Kept as a String, unlike the numeric retention ratio in AddBookItem and BookDetailRange, so
     * any numeric use needs parsing.
     */
    private String retentionRatio;

    /**
     * Prefixes the stored cover path with IMAGE_BASE_URL by plain concatenation. For example, a
     * cover of /x.jpg gives IMAGE_BASE_URL followed by /x.jpg, while getCover still returns
     * /x.jpg.
     */
    public String getFullCover() {
        return ApiService.IMAGE_BASE_URL + this.cover;
    }

    public String get_id() {
        return this._id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getShortIntro() {
        return this.shortIntro;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public String getCat() {
        return this.cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public int getLatelyFollower() {
        return this.latelyFollower;
    }

    public void setLatelyFollower(int latelyFollower) {
        this.latelyFollower = latelyFollower;
    }

    public String getRetentionRatio() {
        return this.retentionRatio;
    }

    public void setRetentionRatio(String retentionRatio) {
        this.retentionRatio = retentionRatio;
    }
}
