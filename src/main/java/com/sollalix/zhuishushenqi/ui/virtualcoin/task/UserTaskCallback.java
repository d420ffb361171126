/*
 * Handles the task-list response that TaskManager.fetchUserTasks requests, and ignores results
 * that are null or not ok.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.model.virtualcoin.UserTaskBean;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.HttpError;
import com.sollalix.zhuishushenqi.ui.virtualcoin.httputils.ResponseCallback;

final class UserTaskCallback implements ResponseCallback {
    UserTaskCallback(DefaultTask task) {
    }

    @Override
    public final void onSuccess(Object data) {
        UserTaskBean userTaskBean = (UserTaskBean) data;
        if (userTaskBean != null && userTaskBean.isOk()) {
            // Stored first because refresh reads the task list back from MyApplication rather than
            // taking it as an argument; swapping these lines would rebuild the map from the older
            // list.
            MyApplication.getInstance().setUserTask(userTaskBean);
            TaskManager.getInstance().refresh();
        }
    }

    @Override
    public final void onError(HttpError error) {
    }
}
