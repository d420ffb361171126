// Stand-in for the Xiaomi account OAuth SDK: result of an authorization (XiaomiOAuthResults).
package com.xiaomi.account.openauth;

public class i {
    private final String accessToken;

    i(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
