// Stand-in for the Xiaomi account OAuth SDK: authorization answers a fixed test token.
package com.xiaomi.account.openauth;

import android.app.Activity;

public class XiaomiOAuthorize {
    public XiaomiOAuthorize a(long appId) {
        return this;
    }

    public XiaomiOAuthorize a(String redirectUrl) {
        return this;
    }

    public XiaomiOAuthorize a(int[] scopes) {
        return this;
    }

    public f<i> a(Activity activity) {
        return new f<>(new i("test-token-xiaomi"));
    }
}
