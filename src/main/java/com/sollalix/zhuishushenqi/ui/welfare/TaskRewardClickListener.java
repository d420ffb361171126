/*
 * Handles a click on a welfare task's action button by opening whatever the user must do to earn
 * that task's reward. The task's display name picks one WelfareTaskItem helper (share a book post,
 * quiz, lottery, support page, credit card, phone binding, follow, daily share, invites or more
 * welfare) or, for the first charge, a ChargeDialog. Most branches also log a UserManager event
 * with the shared params map and one or two EventLogger clicks. Unknown names do nothing.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.WelfareRefreshEvent;
import com.sollalix.zhuishushenqi.util.ChargeDialog;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class TaskRewardClickListener implements View.OnClickListener {

    /**
     * params is not copied; the same map is passed to each UserManager.logEvent call in the
     * branches that log one.
     */
    TaskRewardClickListener(WelfareTaskItem welfareTaskItem, String taskName,Activity activity, HashMap params) {
        task = welfareTaskItem;
        this.taskName = taskName;
        this.activity = activity;
        this.params = params;
    }

    private WelfareTaskItem task;
    private Activity activity;
    private String taskName;
    private HashMap params;
    @Override
    public final void onClick(View v) {
        // In most branches the page or dialog is opened before the events are logged, so a logging
        // failure cannot stop the user's navigation.
        switch (taskName) {
        case "分享书帖":
            WelfareTaskItem.openShareBookPost(task, activity);
            UserManager.logEvent(activity, "58", UserManager.getUserId(), null, params);
            EventLogger.logRevWelfareShareBookClick(this.task.activity.getApplicationContext(), "福利中心分享书帖按钮点击");
            EventLogger.logNewTaskCenterClick(activity,"福利中心分享书帖点击");
            break;
        case "答题拿赏金":
            WelfareTaskItem.openQuizTask(task, activity);
            UserManager.logEvent(activity, "52", UserManager.getUserId(), null, params);
            EventLogger.logRevWelfareHongbaoClick(this.task.activity.getApplicationContext(), "福利中心答题拿赏金按钮点击");
            break;

        // The lottery and credit-card branches log only a task-center click, with no UserManager
        // event.
        case "购彩送书劵":
            EventLogger.logNewTaskCenterClick(activity,"福利中心购买彩票点击");
            WelfareTaskItem.openLottery(task, activity);
            break;

        case "支持追书":
            WelfareTaskItem.openSupportPage(task, activity);
            UserManager.logEvent(activity, "59", UserManager.getUserId(), null, params);
            EventLogger.logRevWelfareSupportClick(this.task.activity.getApplicationContext(), "福利中心支持追书按钮点击");
            EventLogger.logNewTaskCenterClick(activity,"福利中心支持追书点击");
            break;
        case "申请信用卡":
            WelfareTaskItem.openCreditCardApplication(task, activity);
            EventLogger.logNewTaskCenterClick(activity,"福利中心申请信用卡点击");
            break;
        case "绑定手机":
            WelfareTaskItem.openBindPhone(task, activity);
            UserManager.logEvent(activity, "55", UserManager.getUserId(), null, params);
            EventLogger.logRevWelfareBindMobileClick(this.task.activity.getApplicationContext(), "福利中心去绑定按钮点击埋");
            EventLogger.logNewTaskCenterClick(activity,"福利中心绑定手机点击");
            break;
        case "首次充值":
            ChargeDialog chargeDialog = new ChargeDialog(activity);
            chargeDialog.show();
            // A separate map with "param1" set to "3" is used for the "43" event, so the shared
            // params map is left unchanged.
            final HashMap<String, String> map = new HashMap();
            map.put("param1", "3");
            UserManager.logEvent(this.task.activity, "43", UserManager.getUserId(), null, map);
            // Posting WelfareRefreshEvent(true) right after the dialog is shown lets subscribers
            // refresh welfare state while the charge dialog is open.
            BusProvider.getDefault().post(new WelfareRefreshEvent(true));
            UserManager.logEvent(activity, "54", UserManager.getUserId(), null, params);
            EventLogger.logRevWelfareFirstChargeClick(this.task.activity.getApplicationContext(), "福利中心首次充值按钮点击");
            EventLogger.logNewTaskCenterClick(activity,"福利中心首次充值点击");
            break;
        case "关注追书":
            WelfareTaskItem.followOnWeChat(task, activity);
            UserManager.logEvent(activity, "56", UserManager.getUserId(), null, params);
            EventLogger.logRevWelfareFollowClick(this.task.activity.getApplicationContext(), "福利中心关注追书按钮点击");
            EventLogger.logNewTaskCenterClick(activity,"福利中心关注追书点击");
            break;
        case "每日分享":
            // Only this branch is guarded: if shareDaily throws, the exception is printed, the
            // logging calls below are skipped, and the click handler still returns normally.
            try {
                WelfareTaskItem.shareDaily(task, activity);
                UserManager.logEvent(activity, "57", UserManager.getUserId(), null, params);
                EventLogger.logRevWelfareShareDailyClick(this.task.activity.getApplicationContext(), "福利中心每日分享按钮点击");
                EventLogger.logNewTaskCenterClick(activity,"福利中心每日分享点击");
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case "邀请好友":
            WelfareTaskItem.openInviteFriends(task, activity);
            UserManager.logEvent(activity, "60", UserManager.getUserId(), null, params);
            EventLogger.logRevWelfareInterviewClick(this.task.activity.getApplicationContext(), "福利中心邀请好友按钮点击");
            EventLogger.logNewTaskCenterClick(activity,"福利中心邀请好友点击");
            break;
        case "更多福利":
            // The device id is read through the application instance rather than the activity.
            String usermobile = UserManager.getDeviceId(MyApplication.getInstance());
            // a missing or all-zero device id means it could not be read
            if ((TextUtils.isEmpty(usermobile)) || ("null".equalsIgnoreCase(usermobile)) || ("000000000000000".equals(usermobile))) {
                // When no usable id is found, a permission dialog is shown instead of the
                // more-welfare page, so that page opens only with a readable device id.
                DialogUtil.showPermissionDialog(activity);
            } else {
                WelfareTaskItem.openMoreWelfare(task, activity);
            }
            break;
        default:
            break;
        }
    }
}
