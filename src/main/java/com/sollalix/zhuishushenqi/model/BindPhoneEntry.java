/*
 * Read-only, serializable record of a jump type, a mobile number and a page type, all held as
 * strings.
 */
package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

public class BindPhoneEntry implements Serializable {
    private String jumpType;
    private String mobile;
    private String pageType;

    public String getJumpType() {
        return this.jumpType;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getPageType() {
        return this.pageType;
    }
}
