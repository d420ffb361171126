/*
 * Reports a share's outcome back to the web page: success or failure is passed to the activity's
 * callJsResult as "success" or "fail", and then a toast is shown over the activity.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.task.acceptApprentice.webActivity;

import com.sollalix.zhuishushenqi.util.ToastUtil;

final class ApprenticeshipPayListener implements CoinTaskShareManager.ShareResultCallback {

    private ApprenticeshipWebViewActivity activity;

    ApprenticeshipPayListener(ApprenticeshipWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.callJsResult("success");
        ToastUtil.show(activity, "");
    }

    @Override
    public final void onFailure() {
        activity.callJsResult("fail");
        ToastUtil.show(activity, "");
    }
}
