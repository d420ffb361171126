/*
 * Named charge type with its array of plans; getPlan returns the stored array itself, so edits to
 * it change this object.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class ChargeType implements Serializable {
    private String type;
    private ChargePlan[] plan;

    public String getType() {
        return this.type;
    }

    public ChargePlan[] getPlan() {
        return this.plan;
    }
}
