/*
 * Read-only record with an id, type, title, content, targetId, user and a created Date, each null
 * until set from outside.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;

public class NotificationItem {
    private String _id;
    private String type;
    private String title;
    private String content;
    private String targetId;
    private String user;
    private Date created;

    public String get_id() {
        return this._id;
    }

    public String getType() {
        return this.type;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public String getTargetId() {
        return this.targetId;
    }

    public String getUser() {
        return this.user;
    }

    /**
     * Returns the stored Date reference, so changing it changes this record.
     */
    public Date getCreated() {
        return this.created;
    }
}
