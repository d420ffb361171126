package com.sollalix.zhuishushenqi.util;

import android.support.v4.app.FragmentActivity;

// The sign-in share with a link ends as the one without: SignImageShareCallback.
final class SignLinkShareCallback extends SignImageShareCallback {
    SignLinkShareCallback(FragmentActivity activity) {
        super(activity);
    }
}
