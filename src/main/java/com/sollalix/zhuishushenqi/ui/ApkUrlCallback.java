/*
 * Result handler for a request about one promoted app. On success it parses the JSON reply and,
 * only when "ok" is true and "status" is an object, stores that object as the model's
 * DownLoadStatus and refreshes the activity's adapter. On failure it logs the phase it was created
 * with.
 */
package com.sollalix.zhuishushenqi.ui;

import com.google.gson.JsonObject;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadStatus;
import com.sollalix.zhuishushenqi.util.JsonUtil;
import com.sollalix.zhuishushenqi.util.Logger;

/**
 * Reply to a reported phase (download, install, open): the task status in the reply replaces the
 * model's, and the list is redrawn.
 */
final class ApkUrlCallback implements AdCallback {
    private IntegralWallActivity activity;
    private DownLoadAppModel model;
    /**
     * The phase name, used only in the failure log.
     */
    private String status;

    ApkUrlCallback(IntegralWallActivity activity, DownLoadAppModel model, String status) {
        this.activity = activity;
        this.model = model;
        this.status = status;
    }

    @Override
    public final void onSuccess(Object result) {
        try {
            // Expects the result to be a JSON string; a cast or parse error lands in the catch
            // below.
            JsonObject root = JsonUtil.parseJsonObject((String) result);
            // A reply without ok: true and a "status" object changes nothing, and no error is
            // logged.
            if (root.has("ok") && root.get("ok").getAsBoolean() && root.has("status") && root.get("status").isJsonObject()) {
                model.setStatus(JsonUtil.fromJson(root.get("status").toString(), DownLoadStatus.class));
                // The adapter can be null; the new status is still stored on the model and appears
                // on the next redraw.
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any parse or conversion error only prints a stack trace, and the model keeps its old
            // status.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Object error) {
        Logger.logError("IntegralWallActivity", "submit status failed:" + status);
    }
}
