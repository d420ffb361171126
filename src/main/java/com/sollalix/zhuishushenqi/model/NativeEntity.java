/*
 * Holds four strings, pageType, jumpType, id and code, read through getters; nothing in the class
 * sets them or checks them for null.
 */
package com.sollalix.zhuishushenqi.model;

public class NativeEntity {
    private String pageType;
    private String jumpType;
    private String id;
    private String code;

    public String getPageType() {
        return this.pageType;
    }

    public String getJumpType() {
        return this.jumpType;
    }

    public String getId() {
        return this.id;
    }

    public String getCode() {
        return this.code;
    }
}
