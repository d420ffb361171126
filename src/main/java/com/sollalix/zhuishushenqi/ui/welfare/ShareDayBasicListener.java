/*
 * Handles the result of a ShareSDK share for the daily-share welfare task. On success, and only
 * when a signed-in account has a token, it starts a SendVourTask with that token, marks
 * "fl-dayShare" complete, logs a task-center event and posts a TaskRefreshEvent so subscribers
 * reload task state. On error or cancel it only shows a toast.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.TaskRefreshEvent;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class ShareDayBasicListener implements PlatformActionListener {

    ShareDayBasicListener(Activity activity){
        // The activity is the context for both the toasts and the event logging; the error and
        // cancel paths check it for null before use.
        this.activity = activity;
    }
    private Activity activity;
    @Override
    public final void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // A share with no account or no token does nothing at all, so it neither completes the
        // task nor logs anything.
        if ((UserManager.getAccount() != null) && (UserManager.getAccount().getToken() != null))
        {
            try
            {
                new WelfareTaskItem.SendVourTask().start(new String[]{UserManager.getAccount().getToken()});
                UserManager.completeTask(UserManager.getAccount().getToken(), "fl-dayShare");
                EventLogger.logNewTaskCenterClick(activity, "福利中心每日分享成功");
                BusProvider.getDefault().post(new TaskRefreshEvent());
            }
            catch (Exception e)
            {
                // An exception from any of the four steps is printed and swallowed, so the steps
                // after it are skipped and the SDK callback still returns normally.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onError(Platform platform, int i, Throwable throwable) {
        if (activity != null) {
            ToastUtil.showToast(activity, "");
        }
    }

    @Override
    public final void onCancel(Platform platform, int i) {
        if (activity != null) {
            ToastUtil.showToast(activity, "");
        }
    }
}
