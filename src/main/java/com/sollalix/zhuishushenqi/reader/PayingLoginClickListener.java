/*
 * Handles the login button on the paying page. It passes "paying_page_login" and
 * EventLabels.payingPageLabel to b_2.a, then starts AuthLoginActivity with KEY_SOURCE set to
 * Source.HOME.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Intent;
import android.view.View;

import com.umeng.a.b_2;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.EventLabels;

final class PayingLoginClickListener
        implements View.OnClickListener {
    private PageBinder binder;

    PayingLoginClickListener(PageBinder paramPageBinder) {
        this.binder = paramPageBinder;
    }

    @Override
    public final void onClick(View paramView) {
        // Unlike the cancel listener, this makes no ReaderActivity check, so it acts from any host
        // activity.
        b_2.a(this.binder.activity, "paying_page_login", EventLabels.payingPageLabel);

        Intent localIntent = AuthLoginActivity.createIntent(this.binder.activity);
        localIntent.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
        this.binder.activity.startActivity(localIntent);
    }
}
