/*
 * Runnable that finishes the follow-us welfare task. It copies an account name to the clipboard
 * through WelfareTaskItem, launches the given intent from the activity, marks "fl-subscribe"
 * complete for the signed-in token and posts a TaskRefreshEvent so subscribers reload task state.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.Activity;
import android.content.Intent;

import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.TaskRefreshEvent;
import com.sollalix.zhuishushenqi.util.UserManager;

final class TaskStartRunnable implements Runnable {

    TaskStartRunnable(WelfareTaskItem welfareTaskItem,Activity activity ,Intent intent){
        this.task = welfareTaskItem;
        this.activity = activity;
        this.intent = intent;
    }

    private WelfareTaskItem task;
    private Activity activity;
    private Intent intent;
    @Override
    public final void run() {
        // The name is copied before the intent starts, so it is already on the clipboard when the
        // next screen opens.
        WelfareTaskItem.copyAccountNameToClipboard(task, activity);
        activity.startActivity(intent);
        // The task is marked complete as soon as the intent is launched, not when the user acts in
        // the opened screen; getAccount() is read without a check, so this needs a signed-in
        // account.
        UserManager.completeTask(UserManager.getAccount().getToken(), "fl-subscribe");
        BusProvider.getDefault().post(new TaskRefreshEvent());
    }
}
