/*
 * On click, logs event Q21 with empty parameters and the activity's currentUserId, then opens the
 * user info editing screen built with the argument -1L.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.ModifyUserInfoActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class MyTweetPostClickListener implements android.view.View.OnClickListener {

    private MyTweetActivity activity;

    MyTweetPostClickListener(MyTweetActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        HashMap<String, String> params = new HashMap<>();
        UserManager.logEvent(activity, "Q21", UserManager.getUserId(), activity.currentUserId, params);
        Intent intent = ModifyUserInfoActivity.createIntent(activity, -1L);
        // The eventId extra calls getUserId again rather than reusing the value passed to logEvent
        // above.
        intent.putExtra("eventId", UserManager.getUserId());
        activity.startActivity(intent);
    }
}
