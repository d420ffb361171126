/*
 * Root status plus an activity id, a days count, an int type, a log string and a date held as a
 * String. Parsing or comparing that date is up to the caller.
 */
package com.sollalix.zhuishushenqi.model;

public class SignEntrty extends Root {
    private String activityId;
    private int days;
    private int type;
    private String log;
    private String date;

    public String getActivityId() {
        return this.activityId;
    }

    public int getDays() {
        return this.days;
    }

    public int getType() {
        return this.type;
    }

    public String getLog() {
        return this.log;
    }

    public String getDate() {
        return this.date;
    }
}
