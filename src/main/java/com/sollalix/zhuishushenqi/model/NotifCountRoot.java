/*
 * Extends Root with int counts named important and unimportant, plus a Date per group for its last
 * read time.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;

public class NotifCountRoot extends Root {
    private int important;
    private int unimportant;
    private Date lastReadImportantTime;
    private Date lastReadUnimportantTime;

    public int getImportant() {
        return this.important;
    }

    public int getUnimportant() {
        return this.unimportant;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it changes this instance's
     * value too.
     */
    public Date getLastReadImportantTime() {
        return this.lastReadImportantTime;
    }

    public Date getLastReadUnimportantTime() {
        return this.lastReadUnimportantTime;
    }
}
