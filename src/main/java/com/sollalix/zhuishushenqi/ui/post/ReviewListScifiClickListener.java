/*
 * Applies the 科幻灵异 filter to the review list and logs the choice. Category index 6 goes to
 * ReviewListActivity.selectCategory with the shared popup. A "Q422" event is then logged with the
 * essence flag, this category label and the current sort order.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class ReviewListScifiClickListener implements View.OnClickListener {
  private ReviewListActivity activity;
  private PopupWindow popupWindow;

  ReviewListScifiClickListener(ReviewListActivity activity, PopupWindow popupWindow) {
    this.activity = activity;
    this.popupWindow = popupWindow;
  }

  @Override
  public final void onClick(View view) {
    // The selection is made first, so the filter still applies when the sort matches no case below
    // and nothing is logged.
    ReviewListActivity.selectCategory(activity, this.popupWindow, 6);
    // Event params: param1 = filter flag, param2 = category, param3 = sort order index
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("param2", "科幻灵异");
    // The sort maps to param3 as updated 0, created 1, helpful 2 and comment-count 3, and a null
    // sort throws NullPointerException from the string switch. For example, sort "helpful" with
    // essence off logs param1 "0" and param3 "2".
    switch (activity.sort) {
      case "updated":
        params.put("param3", "0");
        // param1 is "1" when activity.essence is set and "0" otherwise; apart from that, both
        // branches log the same way.
        if (activity.essence) {
          params.put("param1", "1");
          // The user id is read again from UserManager before each log and written back to the
          // activity field.
          activity.userId = UserManager.getUserId();
          UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params);
        } else {
          params.put("param1", "0");
          activity.userId = UserManager.getUserId();
          UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params);
        }
        break;
      case "created":
        params.put("param3", "1");
        if (activity.essence) {
          params.put("param1", "1");
          activity.userId = UserManager.getUserId();
          UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params);
        } else {
          params.put("param1", "0");
          activity.userId = UserManager.getUserId();
          UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params);
        }
        break;
      case "helpful":
        params.put("param3", "2");
        if (activity.essence) {
          params.put("param1", "1");
          activity.userId = UserManager.getUserId();
          UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params);
        } else {
          params.put("param1", "0");
          activity.userId = UserManager.getUserId();
          UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params);
        }
        break;
      case "comment-count":
        params.put("param3", "3");
        if (activity.essence) {
          params.put("param1", "1");
          activity.userId = UserManager.getUserId();
          UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params);
        } else {
          params.put("param1", "0");
          activity.userId = UserManager.getUserId();
          UserManager.logEvent(activity, "Q422", activity.userId, activity.referrer, params);
        }
        break;
    }
  }
}
