/*
 * Read-only holder of one event code string.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class H5AppEventBean implements Serializable {
    private String code;

    public String getCode() {
        return this.code;
    }
}
