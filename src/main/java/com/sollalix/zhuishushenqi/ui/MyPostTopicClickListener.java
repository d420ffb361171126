/*
 * Opens the user's topic list from the my-posts screen and logs the visit twice: a topic page view
 * count and a personal-page view labelled 话题. A user who is not logged in is sent to the login
 * screen with HOME as the source.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.UserTopicActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

final class MyPostTopicClickListener implements View.OnClickListener {

    private MyPostActivity activity;

    MyPostTopicClickListener(MyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (UserManager.isLoggedIn()) {
            Intent intent = new Intent(this.activity, UserTopicActivity.class);
            this.activity.startActivity(intent);
            // The two events go to different logs, and both are written only after the topic page
            // has been started.
            EventLogger.logRevMyTopicBooklistEvent(this.activity, "我的话题页面查看次数");
            EventLogger.logPersonalPageShow(MyApplication.getAppContext(), "话题");
        } else {
            Intent intent = AuthLoginActivity.createIntent(this.activity);
            intent.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
            this.activity.startActivity(intent);
        }
    }
}
