/*
 * Read-only pair of a day and an activity id, both kept as strings.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class CoinSignEntity implements Serializable {
    private String day;
    private String activityId;

    public String getDay() {
        return this.day;
    }

    public String getActivityId() {
        return this.activityId;
    }
}
