/*
 * Handles the choice of the unfiltered entry in the topic filter popup: it closes the popup,
 * rewrites the filter state on the owning activity, starts a refresh and logs the change with the
 * current sort order. All state is shared through activity fields, which the refresh task and the
 * item click listener read later.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class GirlTopicAllFilterListener implements android.view.View.OnClickListener {

    private GirlTopicListActivity activity;
    private PopupWindow popupWindow;

    GirlTopicAllFilterListener(GirlTopicListActivity listActivity, PopupWindow window) {
        activity = listActivity;
        popupWindow = window;
    }

    public final void onClick(View v) {
        popupWindow.dismiss();
        // The filter fields are changed before setRefreshing below, so a load started by the
        // refresh reads the new values.
        activity.filterText.setText("\u5168\u90E8");
        activity.fineOnly = false;
        activity.filterType = "all";
        activity.refreshView.setRefreshing();
        HashMap<String, String> params = new HashMap<>();
        String s = activity.sortType;
        // Maps sortType to an index: "updated" gives 0, "created" 1 and "comment-count" 2. Any
        // other value leaves -1, which the next switch ignores, so no event is logged.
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
            // to false, param1 is always "0" on this path.
            case 0:
                params.put("param2", "0");
                if (activity.fineOnly) {
                    params.put("param1", "1");
                } else {
                    params.put("param1", "0");
                }
                // eventId is stored on the activity as well as logged, so the item click listener
                // can forward the same value to the opened topic.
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
