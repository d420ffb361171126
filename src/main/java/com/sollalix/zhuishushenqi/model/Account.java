/*
 * Read-only response model carrying a token, the user, and whether a mobile number is bound.
 */
package com.sollalix.zhuishushenqi.model;

public class Account extends Root {
    private String token;
    private User user;
    private boolean bindMobile;

    public String getToken() {
        return this.token;
    }

    public User getUser() {
        return this.user;
    }

    public boolean isBindMobile() {
        return this.bindMobile;
    }
}
