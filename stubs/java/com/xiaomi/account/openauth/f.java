// Stand-in for the Xiaomi account OAuth SDK: the pending result of an authorization (XiaomiOAuthFuture).
package com.xiaomi.account.openauth;

public class f<V> {
    private final V result;

    f(V result) {
        this.result = result;
    }

    public V a() {
        return result;
    }
}
