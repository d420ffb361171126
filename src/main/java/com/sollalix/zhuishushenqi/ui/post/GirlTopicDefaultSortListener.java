/*
 * Handles the default entry of the sort popup: it closes the popup, sets sortType to "updated"
 * with its label, starts a refresh and logs event Q425 with param2 "0".
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class GirlTopicDefaultSortListener implements android.view.View.OnClickListener {

    private GirlTopicListActivity activity;
    private PopupWindow popupWindow;

    GirlTopicDefaultSortListener(GirlTopicListActivity listActivity, PopupWindow window) {
        activity = listActivity;
        popupWindow = window;
    }

    public final void onClick(View v) {
        popupWindow.dismiss();
        activity.sortText.setText(R.string.post_sort_default);
        activity.sortType = "updated";
        activity.refreshView.setRefreshing();
        HashMap<String, String> params = new HashMap<>();
        params.put("param2", "0");
        // param1 mirrors fineOnly as "1" or "0", and the filter fields are left unchanged. eventId
        // is kept on the activity so the item click listener can forward it.
        if (activity.fineOnly) {
            params.put("param1", "1");
            activity.eventId = UserManager.getUserId();
            UserManager.logEvent(activity, "Q425", activity.eventId, activity.pageName, params);
        } else {
            params.put("param1", "0");
            activity.eventId = UserManager.getUserId();
            UserManager.logEvent(activity, "Q425", activity.eventId, activity.pageName, params);
        }
    }
}
