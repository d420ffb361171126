/*
 * Holds only a code string; it does not extend Root.
 */
package com.sollalix.zhuishushenqi.model;

public class TouTiaoExpousureEntrty {
    private String code;

    public String getCode() {
        return this.code;
    }
}
