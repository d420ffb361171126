// Stand-in for the Huawei HMS SDK: result of a Huawei ID sign-in.
package com.huawei.hms.support.api.hwid;

import android.content.Intent;

import com.huawei.hms.support.api.client.Status;

public class SignInResult {
    private final Status status;
    private final SignInHuaweiId account;

    public SignInResult(Status status, SignInHuaweiId account) {
        this.status = status;
        this.account = account;
    }

    public boolean isSuccess() {
        return status.isSuccess();
    }

    public Status getStatus() {
        return status;
    }

    public SignInHuaweiId getSignInHuaweiId() {
        return account;
    }

    /**
     * Always null here; the SDK returns an Intent when sign-in needs the user.
     */
    public Intent getData() {
        return null;
    }
}
