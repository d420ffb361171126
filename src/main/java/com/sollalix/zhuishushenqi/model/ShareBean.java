/*
 * Read-only title, picture, description and link strings; with no setters and no assigning
 * constructor, they stay null unless filled reflectively.
 */
package com.sollalix.zhuishushenqi.model;

public class ShareBean {
    private String title;
    private String picture;
    private String description;
    private String link;

    public String getTitle() {
        return this.title;
    }

    public String getPicture() {
        return this.picture;
    }

    public String getDescription() {
        return this.description;
    }

    public String getLink() {
        return this.link;
    }
}
