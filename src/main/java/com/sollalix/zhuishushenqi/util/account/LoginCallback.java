/*
 * Contract through which a login flow reports success or a failure message.
 */
package com.sollalix.zhuishushenqi.util.account;

public interface LoginCallback {
    void onSuccess();
    void onFailure(String error);
}
