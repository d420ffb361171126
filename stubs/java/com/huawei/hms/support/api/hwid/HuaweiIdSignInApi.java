// Stand-in for the Huawei HMS SDK: Huawei ID sign-in answers a fixed test identity.
package com.huawei.hms.support.api.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

public class HuaweiIdSignInApi {
    /**
     * Ignores its arguments and succeeds with a fixed test identity; the SDK signs the user in.
     */
    public PendingResult<SignInResult> signIn(Activity activity, HuaweiApiClient client) {
        return new PendingResult<>(testSignIn());
    }

    public PendingResult<SignOutResult> signOut(HuaweiApiClient client) {
        return new PendingResult<>(new SignOutResult(Status.SUCCESS));
    }

    public SignInResult getSignInResultFromIntent(Intent data) {
        return testSignIn();
    }

    private static SignInResult testSignIn() {
        return new SignInResult(Status.SUCCESS,
                new SignInHuaweiId("test-openid-huawei", "test-token-huawei", "Test User"));
    }
}
