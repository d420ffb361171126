/*
 * Opens the user's booklist page from the my-posts screen and logs a personal-page view and a
 * booklist view count. A user who is not logged in is sent to the login screen with HOME as the
 * source.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.UserUGCActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

final class MyPostUgcClickListener implements View.OnClickListener {
    private MyPostActivity activity;

    MyPostUgcClickListener(MyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (UserManager.isLoggedIn() == true) {
            Intent intent = new Intent(activity, UserUGCActivity.class);
            activity.startActivity(intent);
            // Unlike the topic entry, this listener logs the personal-page view before the
            // page-specific count.
            EventLogger.logPersonalPageShow(MyApplication.getAppContext(), "书单");
            EventLogger.logRevMyPageBooklistEvent(activity, "我的书单页面查看次数");
        } else {
            Intent intent1 = AuthLoginActivity.createIntent(activity);
            intent1.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
            activity.startActivity(intent1);
        }
    }
}
