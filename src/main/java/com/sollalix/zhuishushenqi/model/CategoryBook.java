/*
 * Read-only category listing entry with an id, text fields, a follower count and a retention
 * ratio. It has no setters and no constructor arguments, so the fields keep Java defaults unless
 * they are filled field by field from outside.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;
import java.io.Serializable;

public class CategoryBook implements Serializable {
    private String _id;
    private String title;
    private String author;
    private String cover;
    private String shortIntro;
    private String majorCate;
    private int latelyFollower;
    private float retentionRatio;

    /**
     * Joins the shared image base URL and the relative cover path: with cover "/c.jpg" the result
     * is the base URL followed by "/c.jpg".
     */
    public String getFullCover() {
        return ApiService.IMAGE_BASE_URL + this.cover;
    }

    public String get_id() {
        return this._id;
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

    public String getMajorCate() {
        return this.majorCate;
    }

    public int getLatelyFollower() {
        return this.latelyFollower;
    }

    public float getRetentionRatio() {
        return this.retentionRatio;
    }
}
