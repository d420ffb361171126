/*
 * Read-only record with a cover url, a name, a description and an int clickrate; only getters
 * exist, so values come from outside the class.
 */
package com.sollalix.zhuishushenqi.model;

public class MhdInfo {
    private String coverurl;
    private String name;
    private String description;
    private int clickrate;

    public String getCoverurl() {
        return this.coverurl;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public int getClickrate() {
        return this.clickrate;
    }
}
