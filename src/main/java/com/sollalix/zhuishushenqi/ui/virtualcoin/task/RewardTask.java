/*
 * Claims the reward for one task action: execute sends taskAction to VirtualCoinApi and wraps the
 * caller's callbacks, so the first one hears the outcome and the task list is reloaded afterward.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task;

import com.sollalix.zhuishushenqi.model.virtualcoin.TaskRewardBean;
import com.sollalix.zhuishushenqi.ui.virtualcoin.VirtualCoinApi;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.ResponseCallback;

public final class RewardTask extends BaseTask<TaskRewardBean> {
    private String taskAction;

    public RewardTask(String action) {
        this.taskAction = action;
    }

    public final void execute(TaskCallback<TaskRewardBean>... callbacks) {
        ResponseCallback callback = new RewardTaskCallback(this, callbacks);
        VirtualCoinApi.getInstance().requestTaskRewards(taskAction, callback);
    }
}
