/*
 * Completes Huawei ID sign-out by logging the status and then disconnecting the manager's client,
 * whatever the status was.
 */
package com.sollalix.zhuishushenqi.util.account;

import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.hwid.SignOutResult;
import com.sollalix.zhuishushenqi.util.Logger;

final class SignOutCallback implements ResultCallback {
    private HuaweiAccountManager manager;

    SignOutCallback(HuaweiAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(Object obj) {
        SignOutResult result = (SignOutResult) obj;
        Logger.logError(HuaweiAccountManager.TAG, "onResult, SignOutResult-Status: " + result.getStatus().toString());
        // Runs for both success and failure, so the next signIn first reconnects.
        this.manager.disconnect();
    }
}
