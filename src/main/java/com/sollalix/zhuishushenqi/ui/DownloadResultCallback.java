/*
 * Parses the JSON string returned by the task status query. A reply without a true "ok" only
 * toasts its "msg", if it has one. An ok reply with a "status" object decodes it into the model,
 * may show the reward dialog, and then redraws the activity's list. A non-String result or
 * malformed JSON is printed and otherwise ignored.
 */
package com.sollalix.zhuishushenqi.ui;

import com.google.gson.JsonObject;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadStatus;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.JsonUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * Reply to the task status query. A finished and rewarded task shows the reward notice; the row is
 * redrawn from the new status.
 */
final class DownloadResultCallback implements AdCallback {
    private IntegralWallActivity activity;
    private DownLoadAppModel model;

    DownloadResultCallback(IntegralWallActivity activity, DownLoadAppModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final void onSuccess(Object result) {
        try {
            JsonObject root = JsonUtil.parseJsonObject((String) result);
            // A missing "ok" field counts the same as "ok": false.
            if (!root.has("ok") || !root.get("ok").getAsBoolean()) {
                if (root.has("msg")) {
                    ToastUtil.show(activity, root.get("msg").getAsString());
                }
                return;
            }
            // An ok reply without a status object leaves the model and the list unchanged.
            if (root.has("status") && root.get("status").isJsonObject()) {
                DownLoadStatus status = JsonUtil.fromJson(root.get("status").toString(), DownLoadStatus.class);
                model.setStatus(status);
                // The reward dialog needs the task to be both finished and rewarded, and needs a
                // reward on the model so that getVoucher has something to read.
                if (status.isHasFinish() && status.isHasGetReward() && model.getReward() != null) {
                    DialogUtil.showAppTaskDialogSimple(activity, 3, model.getReward().getVoucher(), null);
                }
                // The list is redrawn only once the activity has built its adapter.
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Object error) {
        ToastUtil.show(activity, "获取任务状态失败,请稍后再试");
    }
}
