/*
 * Opens the message list for a logged-in user and logs the tap with three trackers; otherwise it
 * sends the user to the login screen.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.MyMessageActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;
import java.util.Map;

final class MessageClickListener implements View.OnClickListener {
    private HomeMyFragment fragment;

    MessageClickListener(HomeMyFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(View v) {
        // Logging happens only on the logged-in path, after the message screen has been started,
        // so a logged-out tap records nothing.
        if (UserManager.isLoggedIn()) {
            Intent intent = new Intent(fragment.activity, MyMessageActivity.class);
            fragment.startActivity(intent);

            EventLogger.logMessageClick(fragment.activity, "我的页面消息点击次数");
            EventLogger.logMyTabClick(MyApplication.getInstance(), "消息");

            // As in FeedbackClickListener, the event goes out with an empty map and the current
            // user id.
            Map<String, String> map = new HashMap();
            UserManager.trackEvent(fragment.activity, "Q5", UserManager.getUserId(),
                null, map);
        } else {
            Intent intent = AuthLoginActivity.createIntent(fragment.activity);
            intent.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
            fragment.startActivity(intent);
        }
    }
}
