/*
 * Extends Root with one array of MonthChargeType groups, returned as stored.
 */
package com.sollalix.zhuishushenqi.model;

public class MonthChargeTypes extends Root {
    private MonthChargeType[] types;

    public MonthChargeType[] getTypes() {
        return this.types;
    }
}
