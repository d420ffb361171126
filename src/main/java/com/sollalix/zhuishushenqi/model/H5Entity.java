/*
 * Read-only page description with an id, a jump type, a link, a page type and a title, all strings
 * kept as received and never validated here.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class H5Entity implements Serializable {
    private String id;
    private String jumpType;
    private String link;
    private String pageType;
    private String title;

    public String getId() {
        return this.id;
    }

    public String getJumpType() {
        return this.jumpType;
    }

    public String getLink() {
        return this.link;
    }

    public String getPageType() {
        return this.pageType;
    }

    public String getTitle() {
        return this.title;
    }
}
