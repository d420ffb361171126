/*
 * Pairs a type string with an array of MonthChargePlan entries, both exposed only through getters.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class MonthChargeType implements Serializable {
    private String type;

    public String getType() {
        return this.type;
    }

    private MonthChargePlan[] plan;

    public MonthChargePlan[] getPlan() {
        return this.plan;
    }
}
