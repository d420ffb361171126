/*
 * Forwards a reward claim's result or error to the first TaskCallback only, and after a success
 * reloads the user's task list so the claimed task gets its new status.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task;

import com.sollalix.zhuishushenqi.model.virtualcoin.TaskRewardBean;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.HttpError;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.ResponseCallback;

final class RewardTaskCallback implements ResponseCallback {

    private BaseTask.TaskCallback[] callbacks;

    RewardTaskCallback(RewardTask task, BaseTask.TaskCallback[] callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onSuccess(Object data) {
        TaskRewardBean taskRewardBean = (TaskRewardBean) data;
        if (callbacks != null && callbacks.length > 0) {
            callbacks[0].onSuccess(taskRewardBean);
        }
        // Runs even with no callbacks, as when TaskManager.claimTaskReward calls execute with
        // none, so the map refreshes either way.
        TaskManager.getInstance().fetchUserTasks();
    }

    @Override
    public final void onError(HttpError error) {
        if (callbacks != null && callbacks.length > 0) {
            callbacks[0].onError(error);
        }
    }
}
