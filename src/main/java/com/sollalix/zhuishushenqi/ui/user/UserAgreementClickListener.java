/*
 * Opens the user agreement in the in-app web page, passing a title and an address built from the
 * reader web base URL.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.api.ApiService;

final class UserAgreementClickListener implements View.OnClickListener {
    private final AuthLoginActivity activity;

    UserAgreementClickListener(AuthLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BookCityWebActivity.class);
        intent.putExtra("extra_title", "用户协议");
        // The page path is appended to ApiService.readerWebUrl, so the agreement address follows
        // that base.
        intent.putExtra("extra_url", ApiService.readerWebUrl + "/agreement.html");
        activity.startActivity(intent);
    }
}
