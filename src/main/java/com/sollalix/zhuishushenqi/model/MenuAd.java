/*
 * Read-only entry with an id, name, intro, icon, a long size and two link strings, download_link
 * and insideLink, all null or 0 until set from outside.
 */
package com.sollalix.zhuishushenqi.model;

public class MenuAd {
    private String _id;
    private String name;
    private String intro;
    private String icon;
    /**
     * A long, so values past 2^31 - 1 stay intact; this class fixes no unit.
     */
    private long size;
    private String download_link;
    private String insideLink;

    public String get_id() {
        return this._id;
    }

    public String getName() {
        return this.name;
    }

    public String getIntro() {
        return this.intro;
    }

    public String getIcon() {
        return this.icon;
    }

    public long getSize() {
        return this.size;
    }

    public String getDownload_link() {
        return this.download_link;
    }

    public String getInsideLink() {
        return this.insideLink;
    }
}
