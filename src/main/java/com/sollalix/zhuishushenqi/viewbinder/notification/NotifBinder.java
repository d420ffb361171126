/*
 * Maps a notification to an Intent for the screen it points at, passing its target id under a key
 * chosen for each screen. The type is matched as a prefix for the answer and question kinds and
 * exactly for comment, reply and follow. A missing type or target, or any other type, yields null.
 */
package com.sollalix.zhuishushenqi.viewbinder.notification;

import android.app.Activity;
import android.content.Intent;

import com.sollalix.zhuishushenqi.model.NotificationItem;
import com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpAnswerDetailActivity;
import com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpQuestionDetailActivity;
import com.sollalix.zhuishushenqi.ui.post.OtherUserActivity;
import com.sollalix.zhuishushenqi.ui.post.PostDetailActivity;

/**
 * The page a notification leads to, by its type; null when it leads nowhere.
 */
public class NotifBinder {
    private final NotificationItem item;

    NotifBinder(NotificationItem item) {
        this.item = item;
    }

    public Intent getIntent(Activity activity) {
        String type = item.getType();
        // Without both fields there is nothing to open.
        if (type == null || item.getTargetId() == null) {
            return null;
        }
        // The prefix tests come first, so any type beginning with "answer" opens the answer page.
        if (type.startsWith("answer")) {
            return new Intent(activity, NewBookHelpAnswerDetailActivity.class).putExtra("answerId", item.getTargetId());
        }
        if (type.startsWith("question")) {
            return new Intent(activity, NewBookHelpQuestionDetailActivity.class).putExtra("questionId", item.getTargetId());
        }
        if (type.equals("comment") || type.equals("reply")) {
            return PostDetailActivity.createIntent(activity, item.getTargetId(), null, null);
        }
        if (type.equals("follow")) {
            return OtherUserActivity.createIntent(activity).putExtra("USER_ID", item.getTargetId());
        }
        return null;
    }
}
