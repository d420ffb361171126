/*
 * Serializable holder for a success flag and an array of ChargeType entries; the getTypes and
 * setTypes accessors read and write the field named products, and the serialized form uses that
 * field name.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class ChargeProducts implements Serializable {
    private static final long serialVersionUID = 4916343380486249903L;
    private boolean ok;
    private ChargeType[] products;

    public boolean isOk() {
        return this.ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public ChargeType[] getTypes() {
        return this.products;
    }

    public void setTypes(ChargeType[] types) {
        this.products = types;
    }
}
