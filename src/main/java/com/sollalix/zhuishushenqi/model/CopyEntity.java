/*
 * Read-only holder of one string, copyStr, with no setter.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class CopyEntity implements Serializable {
    private String copyStr;

    public String getCopyStr() {
        return this.copyStr;
    }
}
