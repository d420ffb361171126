/*
 * Handles choosing the creation-time sort from the girl-topic list's sort popup. It closes the
 * popup, stores the label and the sort key "created", starts a refresh and logs analytics event
 * Q425. param2 is always 1, and param1 records whether the fine-only filter is on.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class CreatedSortClickListener implements View.OnClickListener {
    private PopupWindow window;
    private GirlTopicListActivity activity;

    CreatedSortClickListener(GirlTopicListActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        this.window.dismiss();
        activity.sortText.setText(R.string.post_sort_create);
        activity.sortType = "created";
        // sortType is assigned before setRefreshing, so any reload started from here sees
        // "created".
        activity.refreshView.setRefreshing();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("param2", String.valueOf(1));
        // Example: with fineOnly on, the event gets param1=1 and param2=1; with it off, param1=0
        // and param2=1. In both paths eventId is refreshed from the current user before logging.
        if (activity.fineOnly) {
            param.put("param1", String.valueOf(1));
            activity.eventId = UserManager.getUserId();
            UserManager.logEvent(this.activity, "Q425", activity.eventId, activity.pageName, param);
            return;
        }
        param.put("param1", String.valueOf(0));
        activity.eventId = UserManager.getUserId();
        UserManager.logEvent(this.activity, "Q425", activity.eventId, activity.pageName, param);
    }
}
