/*
 * Root subtype whose only member is an array of charge types.
 */
package com.sollalix.zhuishushenqi.model;

public class ChargeTypes extends Root {
    private ChargeType[] types;

    public ChargeType[] getTypes() {
        return this.types;
    }
}
