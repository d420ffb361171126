/*
 * Handles the fine-only entry of the topic filter popup: it closes the popup, sets fineOnly to
 * true with its label, keeps filterType at "all", starts a refresh and logs the change with the
 * current sort order. State is shared through activity fields, which the refresh task and the item
 * click listener read later.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class GirlTopicFineFilterListener implements android.view.View.OnClickListener {

    private GirlTopicListActivity activity;
    private PopupWindow popupWindow;

    GirlTopicFineFilterListener(GirlTopicListActivity listActivity, PopupWindow window) {
        activity = listActivity;
        popupWindow = window;
    }

    public final void onClick(View v) {
        popupWindow.dismiss();
        activity.fineOnly = true;
        activity.filterText.setText("\u7CBE\u54C1");
        // filterType stays "all", so this choice is carried by fineOnly alone. These fields are
        // set before setRefreshing so a load started by the refresh sees them.
        activity.filterType = "all";
        activity.refreshView.setRefreshing();
        HashMap<String, String> params = new HashMap<>();
        String s = activity.sortType;
        // "updated" maps to 0, "created" to 1 and "comment-count" to 2. Any other sortType leaves
        // -1, and the next switch then logs nothing.
        byte sortIndex = -1;
        switch (s) {
            case "updated":
                sortIndex = 0;
                break;

            case "created":
                sortIndex = 1;
                break;

            case "comment-count":
                sortIndex = 2;
                break;

            default:
                break;
        }
        // Log the filter change together with the current sort order
        switch (sortIndex) {
            default:
                break;

            // param2 becomes "0", "1" or "3" for indexes 0, 1 and 2. Because fineOnly was just set
            // to true, param1 is always "1" on this path.
            case 0:
                params.put("param2", "0");
                if (activity.fineOnly) {
                    params.put("param1", "1");
                } else {
                    params.put("param1", "0");
                }
                // eventId is kept on the activity so the item click listener can pass the same
                // value to the opened topic.
                activity.eventId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q425", activity.eventId, activity.pageName, params);
                break;

            case 1:
                params.put("param2", "1");
                if (activity.fineOnly) {
                    params.put("param1", "1");
                } else {
                    params.put("param1", "0");
                }
                activity.eventId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q425", activity.eventId, activity.pageName, params);
                break;

            case 2:
                params.put("param2", "3");
                if (activity.fineOnly) {
                    params.put("param1", "1");
                } else {
                    params.put("param1", "0");
                }
                activity.eventId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q425", activity.eventId, activity.pageName, params);
                break;
        }
    }
}
