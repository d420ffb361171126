/*
 * Serializable summary of one source: id, source, host, last chapter and update time, all
 * read-only. Date is mutable, and getUpdated returns the stored instance itself, so a caller that
 * changes it changes this object.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;
import java.util.Date;

public class TocSummary implements Serializable {
    private String _id;
    private String source;
    private String host;
    private String lastChapter;
    private Date updated;

    public String get_id() {
        return this._id;
    }

    public String getSource() {
        return this.source;
    }

    public String getHost() {
        return this.host;
    }

    public String getLastChapter() {
        return this.lastChapter;
    }

    public Date getUpdated() {
        return this.updated;
    }
}
