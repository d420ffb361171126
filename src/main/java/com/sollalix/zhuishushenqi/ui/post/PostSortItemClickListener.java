/*
 * Applies the comment-count sort to the common post list from its sort popup. It closes the popup,
 * sets the label and the sort key, and shows and triggers the pull-to-refresh view. It then logs
 * an analytics event whose code depends on the section name: one code for each of the ten listed
 * sections, from Q41 for the first to Q431 for the last. param2 is always 3. param1 is 1 when only
 * essence posts are shown and 0 otherwise. A section name that matches none of the listed names
 * logs nothing.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;
import android.widget.PopupWindow;

import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class PostSortItemClickListener implements View.OnClickListener {
    /**
     * The popup holding this option, dismissed first on every click.
     */
    private PopupWindow window;
    private CommonPostListActivity activity;

    PostSortItemClickListener(CommonPostListActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        window.dismiss();
        activity.sortLabel.setText("最多评论");
        // This is the same key ReplyCountSortClickListener uses on the girl-topic list.
        activity.sortMode = "comment-count";
        // The view is made visible before setRefreshing, so the refreshing state shows on a view
        // that may have been hidden.
        activity.refreshView.setVisibility(View.VISIBLE);
        activity.refreshView.setRefreshing();
        // A new map is built on each click. Every section branch sets both keys before logEvent
        // receives the map.
        HashMap<String, String> param = new HashMap<String, String>();
        // This listener sends 3, while the creation sort on the girl-topic list sends 1.
        param.put("param2", String.valueOf(3));
        // Each comparison is made on the literal, so a null sectionName matches no branch and no
        // event is logged.
        if ("综合讨论".equals(activity.sectionName)) {
            // Example: in this section with essence-only on, the event is Q41 with param1=1 and
            // param2=3.
            if (activity.onlyEssence) {
                param.put("param1", String.valueOf(1));
                // userId is overwritten with the current user id before each log.
                // PostItemClickListener later sends this value as mNormalPostEventId.
                activity.userId = UserManager.getUserId();
                // eventSource is passed as the page-name argument for every event code.
                UserManager.logEvent(activity, "Q41", activity.userId, activity.eventSource, param);
            } else {
                param.put("param1", String.valueOf(0));
                activity.userId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q41", activity.userId, activity.eventSource, param);
            }
        } else if ("活动福利".equals(activity.sectionName)) {
            if (activity.onlyEssence) {
                param.put("param1", String.valueOf(1));
                activity.userId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q423", activity.userId, activity.eventSource, param);
            } else {
                param.put("param1", String.valueOf(0));
                activity.userId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q423", activity.userId, activity.eventSource, param);
            }
        } else if ("原创写作".equals(activity.sectionName)) {
            if (activity.onlyEssence) {
                param.put("param1", String.valueOf(1));
                activity.userId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q424", activity.userId, activity.eventSource, param);
            } else {
                param.put("param1", String.valueOf(0));
                activity.userId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q424", activity.userId, activity.eventSource, param);
            }
        } else if ("女生密语".equals(activity.sectionName)) {
            // This section uses Q425, the code the girl-topic list's own sort listeners log.
            if (activity.onlyEssence) {
                param.put("param1", String.valueOf(1));
                activity.userId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q425", activity.userId, activity.eventSource, param);
            } else {
                param.put("param1", String.valueOf(0));
                activity.userId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q425", activity.userId, activity.eventSource, param);
            }
        } else if ("电子竞技".equals(activity.sectionName)) {
            // Example: with essence-only off in this section, the event is Q426 with param1=0 and
            // param2=3.
            if (activity.onlyEssence) {
                param.put("param1", String.valueOf(1));
                activity.userId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q426", activity.userId, activity.eventSource, param);
            } else {
                param.put("param1", String.valueOf(0));
                activity.userId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q426", activity.userId, activity.eventSource, param);
            }
        } else if ("二次元".equals(activity.sectionName)) {
            if (activity.onlyEssence) {
                param.put("param1", String.valueOf(1));
                activity.userId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q427", activity.userId, activity.eventSource, param);
            } else {
                param.put("param1", String.valueOf(0));
                activity.userId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q427", activity.userId, activity.eventSource, param);
            }
        } else if ("网文江湖".equals(activity.sectionName)) {
            if (activity.onlyEssence) {
                param.put("param1", String.valueOf(1));
                activity.userId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q428", activity.userId, activity.eventSource, param);
            } else {
                param.put("param1", String.valueOf(0));
                activity.userId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q428", activity.userId, activity.eventSource, param);
            }
        } else if ("大话历史".equals(activity.sectionName)) {
            if (activity.onlyEssence) {
                param.put("param1", String.valueOf(1));
                activity.userId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q429", activity.userId, activity.eventSource, param);
            } else {
                param.put("param1", String.valueOf(0));
                activity.userId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q429", activity.userId, activity.eventSource, param);
            }
        } else if ("高能少年团".equals(activity.sectionName)) {
            if (activity.onlyEssence) {
                param.put("param1", String.valueOf(1));
                activity.userId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q430", activity.userId, activity.eventSource, param);
            } else {
                param.put("param1", String.valueOf(0));
                activity.userId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q430", activity.userId, activity.eventSource, param);
            }
        } else if ("青丘行".equals(activity.sectionName)) {
            if (activity.onlyEssence) {
                param.put("param1", String.valueOf(1));
                activity.userId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q431", activity.userId, activity.eventSource, param);
            } else {
                param.put("param1", String.valueOf(0));
                activity.userId = UserManager.getUserId();
                UserManager.logEvent(activity, "Q431", activity.userId, activity.eventSource, param);
            }
        }
    }
}
