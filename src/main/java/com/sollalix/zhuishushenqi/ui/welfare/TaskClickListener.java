/*
 * Handles a click on a welfare task's status button to claim its reward. The task's display name
 * selects the server task key passed to WelfareTaskItem.claimTaskReward or
 * claimTaskRewardWithExtra, and for most names it also logs an analytics event first. After any
 * branch, including names it does not know, the item's mTaskStatus view is switched to the
 * finished look and stops taking clicks.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class TaskClickListener implements View.OnClickListener {

    /**
     * taskName must match one of the switch labels exactly; any other value claims nothing but
     * still resets the status view.
     */
    TaskClickListener(WelfareTaskItem welfareTaskItem, String taskName, Activity activity){
        this.task = welfareTaskItem;
        this.taskName = taskName;
        this.activity = activity;
    }

    private WelfareTaskItem task;
    private Activity activity;
    private String taskName;

    @Override
    public final void onClick(View v) {
        // One empty map serves as the parameter map for every logEvent call in the switch.
        HashMap map = new HashMap();
        // Switching on a String compares with equals, so a null taskName throws a
        // NullPointerException before any branch runs.
        switch (taskName) {
            case "购彩送书劵":
                // Every branch reads the token through UserManager.getAccount() without a check,
                // so the click expects a signed-in account; these first two branches also pass an
                // extra code string to the claim call.
                WelfareTaskItem.claimTaskRewardWithExtra(task, "fl-lottery", UserManager.getAccount().getToken(), "95");
                break;
            case "申请信用卡":
                WelfareTaskItem.claimTaskRewardWithExtra(task, "fl-bank-card", UserManager.getAccount().getToken(), "96");
                break;
            case "绑定手机":
                // The phone and first-charge branches log with task.activity, while the branches
                // below log with the listener's own activity field.
                UserManager.logEvent(task.activity, "551", UserManager.getUserId(), null, map);
                EventLogger.logRevWelfareBindMobileClick(task.activity.getApplicationContext(),
                        "福利中心去绑定按钮点击埋");
                WelfareTaskItem.claimTaskReward(task, "fl-bind-phone", UserManager.getAccount().getToken());
                break;
            case "首次充值":
                UserManager.logEvent(task.activity, "541", UserManager.getUserId(), null, map);
                EventLogger.logRevWelfareFirstChargeClick(task.activity.getApplicationContext(),
                        "福利中心首次充值按钮点击");
                WelfareTaskItem.claimTaskReward(task, "fl-charge", UserManager.getAccount().getToken());
                break;
            case "关注追书":
                UserManager.logEvent(activity, "561", UserManager.getUserId(), null, map);
                EventLogger.logRevWelfareFollowClick(task.activity
                        .getApplicationContext(), "福利中心关注追书按钮点击");
                WelfareTaskItem.claimTaskReward(task, "fl-subscribe", UserManager.getAccount().getToken());
                break;
            case "每日分享":
                UserManager.logEvent(activity, "571", UserManager.getUserId(), null, map);
                EventLogger.logRevWelfareShareDailyClick(task.activity.getApplicationContext(),
                        "福利中心每日分享按钮点击");
                WelfareTaskItem.claimTaskReward(task, "fl-dayShare", UserManager.getAccount().getToken());
                break;
            case "分享书帖":
                UserManager.logEvent(activity, "581", UserManager.getUserId(), null, map);
                EventLogger.logRevWelfareShareBookClick(task.activity.getApplicationContext(),
                        "福利中心分享书帖按钮点击");
                WelfareTaskItem.claimTaskReward(task, "fl-share-book-post", UserManager.getAccount().getToken());
                break;
            case "支持追书":
                UserManager.logEvent(activity, "591", UserManager.getUserId(), null, map);
                EventLogger.logRevWelfareSupportClick(task.activity.getApplicationContext(),
                        "福利中心支持追书按钮点击");
                WelfareTaskItem.claimTaskReward(task, "fl-support", UserManager.getAccount().getToken());
                break;
            case "邀请好友":
                UserManager.logEvent(activity, "601", UserManager.getUserId(), null, map);
                EventLogger.logRevWelfareInterviewClick(task.activity
                        .getApplicationContext(), "福利中心邀请好友按钮点击");
                WelfareTaskItem.claimTaskReward(task, "fl-invite", UserManager.getAccount().getToken());
                break;
            case "答题拿赏金":
                // Unlike the branches above, this one logs no UserManager event, only the
                // EventLogger click.
                EventLogger.logRevWelfareHongbaoClick(task.activity.getApplicationContext(),
                        "福利中心答题拿赏金按钮点击");
                WelfareTaskItem.claimTaskReward(task, "", UserManager.getAccount().getToken());
                break;
            default:break;
        }
        // This runs after every case, so the button shows as finished as soon as a claim is sent,
        // without waiting for its result.
        task.mTaskStatus.setBackgroundResource(R.drawable.task_center_finish_and_reward);
        task.mTaskStatus.setTextColor(Color.parseColor("#222222"));
        task.mTaskStatus.setText("");
        // Turning off clickability stops this view from firing the listener again, so the same
        // reward is not claimed twice from it.
        task.mTaskStatus.setClickable(false);
    }
}
