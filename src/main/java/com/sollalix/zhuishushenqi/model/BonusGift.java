/*
 * Read-only, serializable gift entry: a type, a content type and an int value.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class BonusGift implements Serializable {
    private String type;
    private String contentType;
    private int value;

    public String getType() {
        return this.type;
    }

    public String getContentType() {
        return this.contentType;
    }

    public int getValue() {
        return this.value;
    }
}
