/*
 * Keeps the user's virtual-coin tasks in a map keyed by action and starts the task requests.
 * fetchUserTasks sends the request, and its UserTaskCallback stores the response in MyApplication
 * and calls refresh, which copies tasks into the map. claimTaskReward and getFirstReadTime read
 * that map, so before the first refresh a claim does nothing and the read time takes its default.
 * A successful claim calls fetchUserTasks again.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BindPromotionResult;
import com.sollalix.zhuishushenqi.model.virtualcoin.UserTaskBean;
import com.sollalix.zhuishushenqi.ui.virtualcoin.VirtualCoinApi;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.AcceptApprenticeTask;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.BindPromotionTask;
import com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.SubmitInvitationTask;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TaskManager {
    private static TaskManager instance;
    /**
     * Only refresh adds entries and nothing removes them, so an action missing from a newer list
     * keeps its old bean; a repeated action keeps the last one read.
     */
    private Map<String, UserTaskBean.TaskBean> tasks = new HashMap<>();

    public static synchronized TaskManager getInstance() {
        TaskManager taskManager;
        synchronized (TaskManager.class) {
            if (instance == null) {
                instance = new TaskManager();
            }
            taskManager = instance;
        }
        return taskManager;
    }

    private TaskManager() {
    }

    /**
     * Returns null for an unknown action, so callers need no separate containsKey check.
     */
    private UserTaskBean.TaskBean getTaskBean(String action) {
        if (tasks == null || !tasks.containsKey(action)) {
            return null;
        }
        return tasks.get(action);
    }

    /**
     * Leaves the map unchanged when the cached bean is null, not ok, or has no data; null groups
     * and tasks with a null or empty action are skipped.
     */
    public final void refresh() {
        UserTaskBean userTaskBean = MyApplication.getInstance().getUserTask();
        if (userTaskBean != null) {
            if (userTaskBean.isOk()) {
                if (userTaskBean.getData() != null) {
                    List<UserTaskBean.DataBean> list = userTaskBean.getData();
                    int length = list.size();
                    for (int i = 0; i < length; i++) {
                        UserTaskBean.DataBean dataBean = list.get(i);
                        if (!(dataBean == null || dataBean.getTask() == null)) {
                            List<UserTaskBean.TaskBean> taskList = dataBean.getTask();
                            int taskSize = taskList.size();
                            for (int j = 0; j < taskSize; j++) {
                                UserTaskBean.TaskBean taskBean = taskList.get(j);
                                String action = taskBean.getAction();
                                if (action != null && action.length() > 0) {
                                    tasks.put(action, taskBean);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public static void fetchUserTasks() {
        // Sends nothing unless UserManager has a user and the second check passes; the response
        // goes to UserTaskCallback.
        if (UserManager.getUser() != null && com.arcsoft.hpay100.b.c.isGoldCoinEnabled(MyApplication.getInstance().getApplicationContext())) {
            DefaultTask task = new DefaultTask();
            VirtualCoinApi.getInstance().requestUserTasks(new UserTaskCallback(task));
        }
    }

    public static void bindPromotion(String inviteCode, String userId, Account account, BaseTask.TaskCallback<BindPromotionResult> taskCallback) {
        // Either value empty, say inviteCode "" with userId "42", selects the account-only
        // BindPromotionTask constructor; when both are present, all three values are passed.
        if (TextUtils.isEmpty(inviteCode) || TextUtils.isEmpty(userId)) {
            new BindPromotionTask(account).execute(taskCallback);
        } else {
            new BindPromotionTask(inviteCode, userId, account).execute(taskCallback);
        }
    }

    public static void acceptApprentice(Account mAccount) {
        new AcceptApprenticeTask(mAccount).execute();
    }

    public static void submitInvitation(String inviteCode) {
        new SubmitInvitationTask(inviteCode).execute();
    }

    public final void claimTaskReward(String action) {
        UserTaskBean.TaskBean bean = getTaskBean(action);
        // Claims only an action already in the map whose status is false, so an unknown or
        // completed task sends no request; the RewardTask gets no callbacks, and only its reload
        // of the task list follows.
        if (bean != null && !bean.getStatus()) {
        	RewardTask task = new RewardTask(action);
            task.execute();
        }
    }

    public final long getFirstReadTime() {
        UserTaskBean.TaskBean taskBean = getTaskBean("rw-first-read");
        if (taskBean != null) {
            return taskBean.getTime();
        }
        // Returned when no rw-first-read task is in the map, including before the first refresh.
        return 1800;
    }
}
