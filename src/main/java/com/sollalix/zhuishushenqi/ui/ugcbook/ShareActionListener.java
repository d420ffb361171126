/*
 * Reports the outcome of a share from the detail screen: cancel and error show a toast, while
 * completion and error both put param3 into the params map and log an event with the user id.
 */
package com.sollalix.zhuishushenqi.ui.ugcbook;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class ShareActionListener  implements PlatformActionListener {
    private UGCDetailActivity activity;
    private HashMap params;
    private int mode;

    ShareActionListener(UGCDetailActivity param, HashMap paramHashMap, int paramInt) {
        this.activity = param;
        this.params = paramHashMap;
        this.mode = paramInt;
    }

    @Override
    public final void onCancel(Platform paramPlatform, int paramInt) {
        // The activity null check guards the cancel path, as it does the error path below.
        if (this.activity != null) {
            ToastUtil.showToast(this.activity, "");
        }
    }

    @Override
    public final void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap) {
        ToastUtil.showToast("");
        this.params.put("param3", "");
        UserManager.logEvent(this.activity, "", UserManager.getUserId(), null, this.params);
    }

    @Override
    public final void onError(Platform platform, int paramInt, Throwable paramThrowable) {
        if (this.activity != null) {
            // Mode 0 passes the activity cast to Context, other modes pass it uncast, so the two
            // calls can bind to different showToast overloads.
            if (this.mode == 0) {
                ToastUtil.showToast((Context) this.activity, "");
            } else {
                ToastUtil.showToast(this.activity, "");
            }
            this.params.put("param3", "");
            UserManager.logEvent(this.activity, "", UserManager.getUserId(), null, this.params);
        }
    }
}
