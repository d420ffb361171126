/*
 * Common base for response models, holding an ok flag plus code and msg strings. ok stays false
 * until filled, so an unfilled result reads as not ok.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class Root implements Serializable {
    private boolean ok;
    private String code;
    private String msg;

    public boolean isOk() {
        return this.ok;
    }

    public String getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }
}
