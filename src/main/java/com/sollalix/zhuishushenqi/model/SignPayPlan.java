/*
 * Day string and activity id are set once in the constructor and only read afterwards; nulls are
 * stored as given.
 */
package com.sollalix.zhuishushenqi.model;

public class SignPayPlan {
    private String day;
    private String activityId;

    public SignPayPlan(String day, String activityId) {
        this.day = day;
        this.activityId = activityId;
    }

    public String getDay() {
        return this.day;
    }

    public String getActivityId() {
        return this.activityId;
    }
}
