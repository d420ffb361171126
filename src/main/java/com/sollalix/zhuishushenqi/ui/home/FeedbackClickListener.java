/*
 * Opens the feedback post list after recording the tap with two trackers.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.post.CommonPostListActivity;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;
import java.util.Map;

final class FeedbackClickListener implements View.OnClickListener {
    private HomeMyFragment fragment;

    FeedbackClickListener(HomeMyFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(View v) {
        // The event goes out with an empty map and with the user id read from UserManager at tap
        // time.
        Map<String, String> map = new HashMap();
        UserManager.trackEvent(fragment.activity, "818", UserManager.getUserId(),
            null, map);

        EventLogger.logFeedbackView(fragment.activity, "意见反馈页面查看次数");

        // The intent is built by createIntent from the activity and the two fixed strings, then
        // started from the fragment.
        Intent intent = CommonPostListActivity.createIntent(fragment.activity, "android-feedback",
            "意见反馈区");
        fragment.startActivity(intent);
    }
}
