/*
 * Link value whose type, value and label are set once in the constructor; it has no setters.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class InsideLink implements Serializable {
    private InsideLinkType type;
    private String value;
    private String label;

    /**
     * Accepts a null label, which the factory's two-argument form passes in.
     */
    public InsideLink(InsideLinkType type, String value, String label) {
        this.type = type;
        this.value = value;
        this.label = label;
    }

    public InsideLinkType getType() {
        return this.type;
    }

    public String getValue() {
        return this.value;
    }

    public String getLabel() {
        return this.label;
    }
}
