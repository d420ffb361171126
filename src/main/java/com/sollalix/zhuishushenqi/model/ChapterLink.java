/*
 * Chapter link entry that is read-only after construction, since it declares no setters.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class ChapterLink implements Serializable {
    private String id;
    private String title;
    private String link;
    private int order;
    private boolean vip;
    private int currency;
    private boolean unreadble;

    public ChapterLink() {
    }

    /**
     * Sets only title, link and order, so id stays null, vip and unreadble stay false and currency
     * stays 0.
     */
    public ChapterLink(String title, String link, int order) {
        this.title = title;
        this.link = link;
        this.order = order;
    }

    public String getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getLink() {
        return this.link;
    }

    public int getOrder() {
        return this.order;
    }

    public boolean isVip() {
        return this.vip;
    }

    public int getCurrency() {
        return this.currency;
    }

    /**
     * Uses a get prefix for a boolean and keeps the field's spelling, so callers must use this
     * exact name.
     */
    public boolean getUnreadble() {
        return this.unreadble;
    }
}
