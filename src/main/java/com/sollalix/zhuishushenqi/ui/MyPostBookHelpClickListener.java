/*
 * Opens the user's book-help page from the my-posts screen and logs a personal-page view labelled
 * 书荒. A user who is not logged in is sent to the login screen instead, with HOME as the source.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.newbookhelp.MyBookHelpActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class MyPostBookHelpClickListener implements View.OnClickListener {

    private MyPostActivity activity;

    MyPostBookHelpClickListener(MyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The login check alone picks the branch; the page is started before the view is logged.
        if (UserManager.isLoggedIn()) {
            Intent intent = new Intent(activity, MyBookHelpActivity.class);
            this.activity.startActivity(intent);
            EventLogger.logPersonalPageShow(MyApplication.getAppContext(), "书荒");
            new HashMap<>();
        } else {
            Intent intent = AuthLoginActivity.createIntent(activity);
            // HOME is the same source value the topic and booklist entries on this screen pass.
            intent.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
            activity.startActivity(intent);
        }
    }
}
