/*
 * Handles the reply to grabbing an integral-wall task. A true "ok" stores the reply's status in
 * the model, or asks the activity to fetch it, and then calls showTaskError with the time limit in
 * minutes. Any other reply closes the progress dialog. It then either hands a TOKEN_INVALID code
 * to UserManager or shows the lost-task dialog and reloads the wall. Exceptions are routed to
 * onFailure.
 */
package com.sollalix.zhuishushenqi.ui;

import com.google.gson.JsonObject;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadStatus;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.JsonUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

/**
 * Reply to grabbing a task. A won task takes the task status from the reply (or asks for it) and
 * shows the notice with the time limit, timeLimit being in ms; a lost one says to try another.
 */
final class DownloadTaskCallback implements AdCallback {
    private IntegralWallActivity activity;
    private int position;
    private DownLoadAppModel model;
    private long timeLimit;

    DownloadTaskCallback(IntegralWallActivity activity, int position, DownLoadAppModel model, long timeLimit) {
        this.activity = activity;
        this.position = position;
        this.model = model;
        this.timeLimit = timeLimit;
    }

    @Override
    public final void onSuccess(Object result) {
        try {
            JsonObject root = JsonUtil.parseJsonObject((String) result);
            if (root.has("ok") && root.get("ok").getAsBoolean()) {
                if (root.has("status") && root.get("status").isJsonObject()) {
                    model.setStatus(JsonUtil.fromJson(root.get("status").toString(), DownLoadStatus.class));
                } else {
                    activity.fetchStatus(model);
                }
                // Integer division truncates: 150000 ms becomes 2 minutes, and any limit under a
                // minute becomes 0.
                activity.showTaskError(position, (int) (timeLimit / 60000L));
                return;
            }
            // The progress dialog is closed here only on the non-ok paths; the ok path returns
            // above without closing it.
            activity.dismissProgressDialog();
            if (root.has("code") && "TOKEN_INVALID".equals(root.get("code").getAsString())) {
                UserManager.handleTokenInvalid(activity);
                return;
            }
            DialogUtil.showAppTaskDialog(activity, 2, model.getName(), 0, null);
            // The wall is reloaded after a lost grab so the list reflects the task's new state.
            activity.loadWallData();
        } catch (Exception e) {
            e.printStackTrace();
            // A parse error is reported to the user in the same way as a network failure.
            onFailure(e);
        }
    }

    @Override
    public final void onFailure(Object error) {
        activity.dismissProgressDialog();
        ToastUtil.show(activity, "抢任务失败,请稍后再试");
    }
}
