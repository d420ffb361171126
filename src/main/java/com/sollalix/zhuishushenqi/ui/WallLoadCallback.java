/*
 * Handles the reply to the wall request for IntegralWallActivity. On success it parses the JSON,
 * stores the app list in the activity and asks it to sync local status. A not-ok reply, a parse
 * error or onFailure each show the error view.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.google.gson.JsonObject;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.model.apppromote.DownLoadAppModel;
import com.sollalix.zhuishushenqi.util.JsonUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.List;

/**
 * Reads the wall reply {ok, apps[]}: the apps become the list, matched against local files and
 * installed packages. A failed load shows the error image.
 */
final class WallLoadCallback implements AdCallback {
    private IntegralWallActivity activity;

    WallLoadCallback(IntegralWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        try {
            JsonObject root = JsonUtil.parseJsonObject((String) result);
            // A missing "ok" field counts as a failure.
            if (!root.has("ok") || !root.get("ok").getAsBoolean()) {
                // TOKEN_INVALID goes to the account handler. Any other failure shows "msg" as a
                // toast, or the code when there is no msg; the code itself may be null.
                String code = root.has("code") ? root.get("code").getAsString() : null;
                if ("TOKEN_INVALID".equals(code)) {
                    UserManager.handleTokenInvalid(activity);
                } else {
                    ToastUtil.show(activity, root.has("msg") ? root.get("msg").getAsString() : code);
                }
                activity.mErrorView.setVisibility(View.VISIBLE);
                return;
            }
            // A missing "apps" field throws here, and the catch below then shows the error view.
            List<DownLoadAppModel> apps = JsonUtil.parseList(root.get("apps").toString(), DownLoadAppModel.class);
            activity.mErrorView.setVisibility(View.GONE);
            // An ok reply with an empty list hides the error and shows the empty text.
            activity.mEmptyText.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
            activity.appList = apps;
            activity.syncLocalStatus(true);
        } catch (Exception e) {
            e.printStackTrace();
            activity.mErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onFailure(Object error) {
        activity.mErrorView.setVisibility(View.VISIBLE);
    }
}
